/*
 * Base presenter holding weak references to its view and host activity and one loading dialog.
 * showDialogView creates a LoadingDialog only while the activity is still reachable.
 * hideDialogView dismisses a showing dialog and clears the field.
 */
package io.zaltevia.app.feifan.base;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.view.LoadingDialog;

import java.lang.ref.WeakReference;

public class BaseFeifanPresenter<T extends BaseFeifanView> extends SkeletonBasePresenterImpl {
    public WeakReference<T> mView;
    public WeakReference<AppCompatActivity> mRef;
    private LoadingDialog mLoadingDialog;

    public void hideDialogView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void showDialogView() {
        // mRef must be assigned before this is called.
        if ((mLoadingDialog == null || !mLoadingDialog.isShowing()) && mRef.get() != null) {
            mLoadingDialog = new LoadingDialog(mRef.get());
        }
    }
}
