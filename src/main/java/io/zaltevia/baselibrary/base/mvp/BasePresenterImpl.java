/*
 * Presenter base that holds its context weakly and tracks one loading dialog: showLoadingDialog
 * builds a new one unless one is showing, and hideLoadingDialog dismisses a showing one and
 * forgets it.
 */
package io.zaltevia.baselibrary.base.mvp;

import android.content.Context;

import io.zaltevia.baselibrary.view.LoadingDialog;

import java.lang.ref.WeakReference;

public abstract class BasePresenterImpl {

  public LoadingDialog mLoadingDialog;
  public WeakReference<Context> mRef;

  public BasePresenterImpl(WeakReference<Context> weakReference) {
    this.mRef = weakReference;
  }

  public void hideLoadingDialog() {
    LoadingDialog loadingDialog = this.mLoadingDialog;
    if (loadingDialog != null && loadingDialog.isShowing()) {
      this.mLoadingDialog.dismiss();
      this.mLoadingDialog = null;
    }
  }

  public void showLoadingDialog() {
    LoadingDialog loadingDialog = this.mLoadingDialog;
    if (loadingDialog == null || !loadingDialog.isShowing()) {
      // The weak reference yields null once the context has been collected.
      this.mLoadingDialog = new LoadingDialog(this.mRef.get());
    }
  }
}
