/*
 * Activity base that slides down when it finishes and treats any tap on the window background as a
 * cancel that finishes with RESULT_CANCELED.
 */
package cn.valririo.wholesale.android.ui.base;

import android.view.View;

import cn.valririo.wholesale.android.R;

public class PopBaseActivity extends BaseActivity {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_top_to_bottom, R.anim.slide_top_out_bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on every resume; since the finish override plays the slide
        // animation, this exit animates too.
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
