package io.zaltevia.baselibrary.base.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.zaltevia.baselibrary.view.LoadingDialog;

public abstract class SkeletonBaseFragment extends Fragment {

  private LoadingDialog mLoadingDialog;

  /**
   * Does nothing while the fragment is not visible, so a dialog still showing then keeps its
   * reference and stays up.
   */
  public void hideLoadingDialog() {
    if (isVisible()) {
      LoadingDialog loadingDialog = this.mLoadingDialog;
      if (loadingDialog != null && loadingDialog.isShowing()) {
        this.mLoadingDialog.dismiss();
        this.mLoadingDialog = null;
      }
    }
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  /**
   * Only constructs a dialog. A dialog that exists but is not showing is replaced by a new one.
   */
  public void showLoadingDialog() {
    LoadingDialog loadingDialog = this.mLoadingDialog;
    if (loadingDialog == null || !loadingDialog.isShowing()) {
      this.mLoadingDialog = new LoadingDialog(getContext());
    }
  }
}
