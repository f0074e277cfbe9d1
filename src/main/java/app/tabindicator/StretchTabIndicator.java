/*
 * Slides the tab indicator from the start tab's bounds to the end tab's bounds as the scroll
 * offset goes from 0 to 1. The left and right edges move on different curves, so the indicator
 * grows wider mid-move and shrinks back on arrival. Only left and right change; top and bottom
 * come from the drawable's current bounds.
 */
package app.tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class StretchTabIndicator extends TabIndicatorInterpolator {
    @Override // com.google.android.material.tabs.TabIndicatorInterpolator
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float offset, @NonNull Drawable drawable) {
        int right;
        int left;
        RectF startBounds = calculateIndicatorWidthForTab(tabLayout, startView);
        RectF endBounds = calculateIndicatorWidthForTab(tabLayout, endView);
        int startLeft = (int) startBounds.left;
        int startRight = (int) startBounds.right;
        int endLeft = (int) endBounds.left;
        int endRight = (int) endBounds.right;
        // The leading edge eases out and the trailing edge eases in, so the indicator stretches while moving
        if (startBounds.left < endBounds.left) {
            // sin(πp/2) climbs fast early and 1 - cos(πp/2) climbs slowly early, and both are 0 at
            // offset 0 and 1 at offset 1, so the ends match the tabs exactly. At offset 0.5 they
            // are about 0.707 and 0.293: going from 0..100 to 200..300 gives left 0 +
            // round(0.293·200) = 59 and right 100 + round(0.707·200) = 241, a width of 182 instead
            // of 100.
            double progress = offset;
            float sin = (float) Math.sin((Math.PI * progress) / 2.0d);
            left = AnimationUtils.lerp(startLeft, endLeft, (float) (1.0d - Math.cos((progress * Math.PI) / 2.0d)));
            right = AnimationUtils.lerp(startRight, endRight, sin);
        } else {
            double progress = offset;
            float sin = (float) Math.sin((Math.PI * progress) / 2.0d);
            left = AnimationUtils.lerp(startLeft, endLeft, sin);
            right = AnimationUtils.lerp(startRight, endRight, (float) (1.0d - Math.cos((progress * Math.PI) / 2.0d)));
        }
        drawable.setBounds(left, drawable.getBounds().top, right, drawable.getBounds().bottom);
    }
}
