/*
 * Fragment base that keeps at most one loading dialog reference: showLoadingDialog replaces it
 * unless a dialog is already showing, and hideLoadingDialog dismisses a showing dialog and drops
 * the reference.
 */
package io.zaltevia.baselibrary.base.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.zaltevia.baselibrary.view.LoadingDialog;

public abstract class SkeletonBaseFragment extends Fragment {

  private LoadingDialog mLoadingDialog;

  public void hideLoadingDialog() {
    LoadingDialog loadingDialog = this.mLoadingDialog;
    if (loadingDialog != null && loadingDialog.isShowing()) {
      this.mLoadingDialog.dismiss();
      this.mLoadingDialog = null;
    }
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  public void showLoadingDialog() {
    LoadingDialog loadingDialog = this.mLoadingDialog;
    if (loadingDialog == null || !loadingDialog.isShowing()) {
      // getContext returns null while the fragment is detached.
      this.mLoadingDialog = new LoadingDialog(getContext());
    }
  }
}
