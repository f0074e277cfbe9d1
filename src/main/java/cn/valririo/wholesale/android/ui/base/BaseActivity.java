/*
 * Base for the app's activities: it locks orientation by device type, tracks whether the activity
 * is in the foreground, shows a full-screen loading popup, and restarts the app when an activity
 * is rebuilt from saved state. onResume and onPause toggle isActive, which showSystemLoading
 * checks so the popup only appears while the activity is in the foreground. isLoading stops a
 * second popup from being shown until dismissLoading or onDestroy clears it. The back key and the
 * left title click both end in doExit, which finishes with RESULT_CANCELED.
 */
package cn.valririo.wholesale.android.ui.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import cn.valririo.wholesale.android.R;
import cn.valririo.wholesale.android.ui.MainActivity;
import cn.valririo.wholesale.android.util.SystemUtil;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {
    protected String tag;
    protected boolean isActive;
    protected boolean isLoading;
    protected boolean isFirstResume = true;
    protected static int lastLayoutDirection = -999;
    protected static Locale lastLocale;
    public PopupWindow loadingPopup;
    protected boolean hasKilledBySystem = false;
    public BaseActivity this_;
    protected boolean hasInited = false;

    public BaseActivity() {
        // lastLocale is static, so every new instance overwrites the single value shared by all
        // activities with the current default locale.
        lastLocale = Locale.getDefault();
    }

    /**
     * Hook that onWindowFocusChanged runs once, on the first focus gain; the returned value is
     * ignored there.
     */
    public boolean delayInit() {
        return true;
    }

    public void dismissLoading() {
        // A finishing activity returns here without clearing isLoading; onDestroy clears it
        // instead.
        if (isFinishing()) {
            return;
        }
        if (loadingPopup != null && isLoading) {
            loadingPopup.dismiss();
        }

        isLoading = false;
    }

    public void doExit() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Sticky immersive flags hide the status and navigation bars while content lays out beneath
     * them; the decor view is returned so callers can keep adjusting it.
     */
    public View enterFullScreenMode() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        return decorView;
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // A null bundle means a fresh start, and only then are this_ and tag set; on a restore
        // both stay null.
        if (savedInstanceState == null) {

            this_ = this;
            tag = this.getClass().getSimpleName() + "-";
            if (SystemUtil.Companion.isTablet(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            // A non-null bundle is taken as a rebuild after the system killed the process, and
            // onKillBySystem then restarts from MainActivity.
            hasKilledBySystem = true;
            onKillBySystem();
        }
    }

    @Override
    public void onDestroy() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
        isLoading = false;
        super.onDestroy();
        // Cleared after super.onDestroy so the activity no longer holds a reference to itself.
        this_ = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // doExit has already called finish, but the key event is still passed to super.
            doExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onKillBySystem() {
        finish();
        // Subclasses may override this to recover in place instead of restarting the app.
        SystemUtil.Companion.restartApp(MainActivity.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    public void onTitleLeftClick(View v) {
        doExit();
    }

    public void onTitleRightClick(View v) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasInited limits delayInit to the first focus gain only.
        if (hasFocus && !hasInited) {
            delayInit();
            hasInited = true;
        }
    }

    public void showLoading(String loadStr) {
        showSystemLoading(loadStr);
    }

    /**
     * 显示正在加载
     */
    public void showSystemLoading(String loadStr) {
        // Three guards: nothing is shown while finishing, while a popup is already up, or while
        // the activity is not resumed.
        if (isFinishing()) {
            return;
        }

        if (isLoading) {
            return;
        }

        if (!isActive) {
            return;
        }
        // The popup is inflated once and then reused; later calls only replace its label text.
        if (loadingPopup == null) {
            View view = View.inflate(this, R.layout.pop_loading, null);
            TextView loadStrTv = view.findViewById(R.id.load_str);
            loadStrTv.setText(loadStr);
            loadingPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            TextView loadStrTv = loadingPopup.getContentView().findViewById(R.id.load_str);
            loadStrTv.setText(loadStr);
        }
        loadingPopup.setBackgroundDrawable(new ColorDrawable());
        // The popup fills the whole screen over the decor view and blocks touches to the content
        // until it is dismissed.
        loadingPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

        isLoading = true;
    }

    /**
     * Both overloads resolve to a string and go through the same guards in showSystemLoading; the
     * no-argument form uses R.string.loading.
     */
    public void showLoading(@StringRes int loadStrRes) {
        showSystemLoading(getString(loadStrRes));
    }

    public void showLoading() {
        showLoading(R.string.loading);
    }
}
