/*
 * Base presenter for ebook screens, holding weak references to its view and host activity plus one
 * LoadingDialog. showDialogView builds the dialog from the activity, and hideDialogView dismisses
 * it and drops the reference.
 */
package io.zaltevia.app.ebook.base;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.view.LoadingDialog;

import java.lang.ref.WeakReference;

public class BaseEbookPresenter<T extends BaseEbookView> extends SkeletonBasePresenterImpl {
  public WeakReference<T> mView;
  public WeakReference<AppCompatActivity> mRef;
  private LoadingDialog mLoadingDialog;

  public void hideDialogView() {
    if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
      mLoadingDialog = null;
    }
  }

  public void showDialogView() {
    // Creation is skipped once the activity reference has been cleared. A dialog that exists but
    // is not showing is replaced by a new one.
    if ((null == mLoadingDialog || !mLoadingDialog.isShowing()) && mRef.get() != null) {
      mLoadingDialog = new LoadingDialog(mRef.get());
    }
  }

}
