/*
 * Draws the tab indicator under only one tab at a time and fades it between tabs. For the first
 * half of the scroll offset it sits under the start tab and fades out. For the second half it sits
 * under the end tab and fades in. The drawable's top and bottom are kept, and only its left and
 * right follow the chosen tab.
 */
package app.tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class FadeTabIndicator extends TabIndicatorInterpolator {
    @Override // com.google.android.material.tabs.TabIndicatorInterpolator
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float offset, @NonNull Drawable drawable) {
        RectF bounds = calculateIndicatorWidthForTab(tabLayout, offset < 0.5f ? startView : endView);
        // Maps each half of the offset onto full opacity, e.g. offset 0.25 gives 1 - 0.25/0.5 =
        // 0.5 and alpha (int)127.5 = 127, offset 0.5 gives 0, and offset 0.75 gives 0.5 again.
        float lerp = offset < 0.5f ? AnimationUtils.lerp(1.0f, 0.0f, 0.0f, 0.5f, offset) : AnimationUtils.lerp(0.0f, 1.0f, 0.5f, 1.0f, offset);
        drawable.setBounds((int) bounds.left, drawable.getBounds().top, (int) bounds.right, drawable.getBounds().bottom);
        drawable.setAlpha((int) (lerp * 255.0f));
    }
}
