/*
 * Base for the e-book screens. It wraps each new context with CalligraphyContextWrapper and
 * injects ARouter @Autowired route extras right after the superclass onCreate. It keeps at most
 * one loading dialog in mLoadingDialog. Both show methods put a new dialog in the field only when
 * there is none or it is not showing. hideLoadingDialog dismisses and clears it, but only while
 * the activity is neither finishing nor destroyed.
 */
package io.zaltevia.app.ebook.activity;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.app.ebook.view.EBookLoadingDialog;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EbookBaseActivity extends SkeletonUMBaseActivity {
    private EBookLoadingDialog mLoadingDialog;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public EBookLoadingDialog getmLoadingDialog() {
        return mLoadingDialog;
    }

    @Override
    public void hideLoadingDialog() {
        if (!isFinishing() && !isDestroyed()) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                // Cleared after dismissal so the next show call builds a new dialog instead of
                // reusing this one.
                mLoadingDialog = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the e-book screens' @Autowired route extras
        ARouter.getInstance().inject(this);
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing()) {
            if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
                mLoadingDialog = new EBookLoadingDialog(this);
            }
        }
    }

    @Override
    public void showLoadingDialog(String text) {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new EBookLoadingDialog(this, text, 130, 42, R.drawable.loading_ref, 13, R.color.default_text);
        }
    }
}
