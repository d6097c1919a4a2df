/*
 * Base activity for the e-book screens. It wraps the base context with Calligraphy and keeps a
 * single EBookLoadingDialog reference, which the show overrides create or reuse and the hide
 * override dismisses and releases.
 */
package io.zaltevia.valmeto.ebook.activity;

import android.content.Context;
import android.os.Bundle;

import io.zaltevia.app.ebook.view.EBookLoadingDialog;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EbookBaseActivity extends SkeletonUMBaseActivity {

    private EBookLoadingDialog mLoadingDialog;

    @Override
    public void attachBaseContext(Context newBase) {
        // The incoming context is wrapped by CalligraphyContextWrapper before it reaches the
        // superclass, so this activity and every subclass work through that wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    public EBookLoadingDialog getmLoadingDialog() {
        return mLoadingDialog;
    }

    @Override
    public void hideLoadingDialog(){
        // Nothing happens while the activity is finishing or destroyed, or when no dialog is
        // showing; in that last case the stored reference is kept, not cleared.
        if (!isFinishing() && !isDestroyed() && mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoadingDialog(){
        if (!isFinishing()) {
            // A dialog that is already showing is left alone; otherwise a new dialog is built and
            // replaces the stored reference, though never while finishing.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()){
                return;
            }
            mLoadingDialog = new EBookLoadingDialog(this);
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            return;
        }
        // Same reuse rule as the no-argument overload, without the finishing check; the numbers
        // and resources go to the dialog constructor as they are.
        mLoadingDialog = new EBookLoadingDialog(this, msg, 130, 42, R.drawable.loading_ref, 13, R.color.default_text);
    }
}
