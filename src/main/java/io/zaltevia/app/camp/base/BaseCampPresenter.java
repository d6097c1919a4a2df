/*
 * Base presenter for camp screens that holds its view and activity weakly and manages one
 * LoadingDialog tied to that activity through the shared mLoadingDialog field.
 */
package io.zaltevia.app.camp.base;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.view.LoadingDialog;

import java.lang.ref.WeakReference;

public class BaseCampPresenter<T extends BaseCampView> extends SkeletonBasePresenterImpl {

    public WeakReference<T> mView;
    public WeakReference<AppCompatActivity> mRef;
    private LoadingDialog mLoadingDialog;

    public void showDialogView() {

        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            // mRef must be assigned before this call, because it is dereferenced without a check.
            // If the activity has already been collected, no dialog is created.
            if (mRef.get() != null)
                mLoadingDialog = new LoadingDialog(mRef.get());
        }

    }

    public void hideDialogView() {

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Clearing the field lets the next showDialogView build a fresh dialog.
            mLoadingDialog = null;
        }

    }
}
