/*
 * Shared base for the login screens. It shows toasts through ToastUtils and keeps one lazily
 * created progress dialog, which showLoading and hideLoading toggle and onDestroy dismisses.
 */
package io.zaltevia.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import io.zaltevia.baselibrary.BaseActivity;
import io.zaltevia.baselibrary.mvp.BaseView;
import io.zaltevia.baselibrary.utils.ToastUtils;

public abstract class BaseLoginActivity extends BaseActivity implements BaseView {
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity is torn down.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(getApplicationContext(), message);
    }

    @Override
    public void showEmptyView() {
    }

    public synchronized void showLoading(String message) {
       if (null==progressDialog){
            // The message takes effect only when the dialog is first created, so a later
            // showLoading with a different message still shows the first text.
            progressDialog = createProgressDialog(message);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public synchronized void hideLoading() {
        if (null!=progressDialog) {
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    private ProgressDialog createProgressDialog(String tip) {
        // Assigns the field as well as returning it, so the caller's assignment stores the same
        // instance.
        progressDialog= new ProgressDialog(BaseLoginActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(tip);
        return progressDialog;
    }

    @Override
    public void showAlert(String title, String message) {

    }
}
