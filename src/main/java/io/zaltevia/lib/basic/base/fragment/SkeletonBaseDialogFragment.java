/*
 * Bottom-sheet-style dialog fragment base. onCreate sets up RxPermissions, ARouter injection and a
 * no-title style. onStart sizes, positions, dims and animates the window through overridable hooks
 * that default to full screen, bottom gravity and 0.8 dim. onResume reloads the user and keeps a
 * "token" entry in params in step with the login state. The class also has storage-permission
 * checks, a presenter that is subscribed on set and unsubscribed in onDestroy, loading-dialog
 * helpers, a show that commits with state loss allowed, and jumps to the login flow.
 */
package io.zaltevia.lib.basic.base.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.base.mvp.BasePresenter;
import io.zaltevia.baselibrary.utils.AndroidUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.view.LoadingDialog;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.permission.PermissionsActivity;
import io.zaltevia.lib.basic.service.UserService;

import java.util.HashMap;
import java.util.Map;

public abstract class SkeletonBaseDialogFragment extends RxDialogFragment {
    public RxPermissions mRxPermissions;
    public Map<String, String> params;
    public UserBean userBean;
    /**
     * Request code used by checkDownloadPermission and matched again in onActivityResult.
     */
    private static final int DOWNLOAD_PERMISSION_REQUEST = 1;
    private LoadingDialog mLoadingDialog;
    private BasePresenter mBasePresenter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void onRequestDownloadPermissionDenied() {
        int promptResId = R.string.download_permission_denied;
        // On EMUI devices the denial toast uses a separate prompt string.
        if (AndroidUtil.isEmui()) {
            promptResId = R.string.download_permission_denied_emui;
        }
        ShowToast.Long(BaseLibApplication.getApplication(), promptResId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than PermissionsActivity.PERMISSIONS_GRANTED counts as a denial,
        // including the user backing out.
        if (requestCode == DOWNLOAD_PERMISSION_REQUEST && resultCode != PermissionsActivity.PERMISSIONS_GRANTED) {
            onRequestDownloadPermissionDenied();
        }

    }

    public void initUserInfo() {
        userBean = UserService.getInstance().getUserBean();
    }

    /**
     * Builds a new map on each call. The token comes from the userBean field, so it reflects the
     * last initUserInfo, which onResume runs. The map is empty when the user is not logged in.
     */
    public Map<String, Object> buildTokenBasedParams() {
        Map<String, Object> params = new HashMap<>();
        if (UserService.getInstance().isLoggedIn(userBean)) {
            params.put("token", userBean.getToken());
        }
        return params;
    }

    /**
     * Returns true only if write permission is already held. Otherwise it starts
     * PermissionsActivity for a result, returns false, and onActivityResult reports a denial. The
     * host must be an AppCompatActivity for the cast.
     */
    public boolean checkDownloadPermission() {
        String[] permission = PermissionUtils.PERMISSION_WRITE;
        if (PermissionUtils.lacksPermissions(getActivity(), permission)) {
            startActivityForResult(PermissionsActivity.createIntent((AppCompatActivity) getActivity(), permission), DOWNLOAD_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }


    public boolean checkSelfPermissionWriteAlbum() {
        // Returns false both when it starts a request and when the fragment is detached. Because
        // the request goes through the activity, the outcome reaches the activity's permission
        // callback, not this fragment.
        if (ContextCompat.checkSelfPermission(BaseLibApplication.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            FragmentActivity activity = getActivity();
            if (activity == null)
                return false;
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    253
            );
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RxPermissions is built from this fragment in onCreate, before any permission request can
        // be made through it.
        mRxPermissions = new RxPermissions(this);
        ARouter.getInstance().inject(this);

        // 修改动画风格
        setStyle(DialogFragment.STYLE_NO_TITLE,
                R.style.CustomDialog);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is reloaded on every resume, so logging in or out while paused is reflected in
        // params.
        initUserInfo();
        getToken();
    }

    public void getToken(){
        // params is created lazily because onCreate does not create it.
        if(userBean != null && userBean.getToken()!= null){
            if(params == null){
                params = new HashMap<>();
            }
            // The token is overwritten on each resume, and the else branch drops it after logout.
            // A stale token therefore never stays in params.
            params.put("token",userBean.getToken());
        } else if (params != null) {
            params.remove("token");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is unsubscribed before super.onDestroy so its subscriptions end while the
        // fragment still exists.
        if (mBasePresenter != null) {
            mBasePresenter.unSubscribe();
            mBasePresenter = null;
        }
        super.onDestroy();

    }

    public void setSubscribePresenter(BasePresenter basePresenter) {
        // basePresenter must not be null. It is subscribed right away and unsubscribed in
        // onDestroy.
        mBasePresenter = basePresenter;
        mBasePresenter.subscribe();
    }

    public void showLoadingDialog() {
        // While a dialog is showing, nothing happens, so repeated calls do not stack dialogs.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            // Only a showing dialog is dismissed and dropped; one that is not showing is kept.
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }


    // 设置对话框宽度
    public int onSetDialogWidth() {
        // onStart copies these width and height hooks into the window attributes; override them
        // for a wrap-content dialog.
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    // 设置对话框高度
    public int onSetDialogHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * 设置对话框背景透明度
     * @return 透明度
     */
    public float onSetDialogDimAmount() {
        // dimAmount runs from 0 (no dimming) to 1 (fully dark); 0.8 darkens the screen behind the
        // dialog heavily.
        return 0.8f;
    }

    public int onSetDialogGravity() {
        // The dialog sits at the bottom of the window unless a subclass overrides this.
        return Gravity.BOTTOM;
    }

    public boolean onShowDialogWindowAnimations() {
        // When this returns true, onStart applies the PayWindowAnimation style to the window.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so the window setup is
        // skipped in that case.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            params.width = onSetDialogWidth();
            params.height = onSetDialogHeight();
            params.gravity = onSetDialogGravity();
            params.dimAmount = onSetDialogDimAmount();

            // The attributes object is a copy to edit, and the changes apply only after
            // setAttributes.
            window.setAttributes(params);

            if (onShowDialogWindowAnimations()) {
                window.setWindowAnimations(R.style.PayWindowAnimation);
            }
            // The transparent window background lets the layout's own background define the
            // visible shape.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * 以 commitAllowingStateLoss 方式显示对话框
     */
    @Override
    public void show(FragmentManager manager, String tag){
        FragmentTransaction mTransaction = manager.beginTransaction();
        mTransaction.add(this, tag);
        // This does not throw when called after the host saved its state, but the added dialog can
        // then be lost on restore.
        mTransaction.commitAllowingStateLoss();
    }

    public void showLoginActivity() {
        // Uses 999 as the default request code.
        showLoginActivity(999);
    }

    public void showLoginActivity(int requestCode){
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(getActivity(),requestCode);
    }

}
