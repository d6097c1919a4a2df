/*
 * Dialog fragment base whose window is styled in onStart through overridable hooks for height,
 * gravity, dim and animation. By default it is full width and full height, anchored at the bottom,
 * dimmed 0.8 and with a transparent background. On every resume it reloads the user and rebuilds
 * the token entry in params. Download permission goes through PermissionsActivity for a result,
 * with a denial shown as a toast in onActivityResult. Write permission is asked of the system for
 * the host activity. show commits without the state check.
 */
package io.zaltevia.valmeto.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.LoadingDialog;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.PermissionsActivity;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.baselibrary.utils.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class SkeletonBaseDialogFragment extends RxDialogFragment {

    /**
     * Request code used only to match the PermissionsActivity result in onActivityResult.
     */
    private static final int DOWNLOAD_PERMISSION_REQUEST = 1;
    protected UserBean userBean;
    protected Map<String, String> params;

    private LoadingDialog mLoadingDialog;

    /**
     * A new map on each call, separate from params; it holds no token when logged out.
     */
    protected Map<String, Object> buildTokenBasedParams() {
        Map<String, Object> map = new HashMap<>();
        if (UserService.getInstance().isLoggedIn(userBean)) {
            map.put("token", userBean.getToken());
        }
        return map;
    }

    protected boolean checkDownloadPermission() {
        // Returns false while PermissionsActivity is open; a grant leads to no further action
        // here, only a denial is acted on.
        if (PermissionUtils.lacksPermissions(getActivity(), PermissionUtils.PERMISSION_WRITE)) {
            startActivityForResult(PermissionsActivity.createIntent((AppCompatActivity) getActivity(), PermissionUtils.PERMISSION_WRITE), DOWNLOAD_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    /**
     * 写入相册授权
     */
    public boolean checkSelfPermissionWriteAlbum() {
        int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {//没有权限，动态获取
            // The request is made for the host activity, so the result goes to its
            // onRequestPermissionsResult, with SkeletonBaseActivity's write request code.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SkeletonBaseActivity.WRITE_STORAGE_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    protected void getToken() {
        // Adds the token only when both the bean and its token are non-null; params is created on
        // first use. A token left from before a logout is removed first.
        if (params != null) {
            params.remove("token");
        }
        // Example: a bean whose token is null leaves params without a token, and params stays null
        // if it was never created.
        if (null != userBean) {
            if (userBean.getToken() != null) {
                if (params == null) {
                    params = new HashMap<>();
                }
                params.put("token", userBean.getToken());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DOWNLOAD_PERMISSION_REQUEST) {
            // Only a result other than PERMISSIONS_GRANTED is acted on; a grant does nothing here.
            if (resultCode != PermissionsActivity.PERMISSIONS_GRANTED) {
                // Permission Denied
                onRequestDownloadPermissionDenied();
            }
        }
    }

    private void onRequestDownloadPermissionDenied() {
        int downloadDeniedTipId = R.string.download_permission_denied;

        if (AndroidUtil.isEmui()) {
            downloadDeniedTipId = R.string.download_permission_denied_emui;
        }
        // Uses the application context, which stays valid even if the fragment is no longer
        // attached.
        ShowToast.Long(MainApplication.getApplication(),downloadDeniedTipId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title-less CustomDialog style, set before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is always full; height, gravity and dim come from the hooks below, read again on
        // each onStart.
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = onSetDialogHeight();
        layoutParams.gravity = onSetDialogGravity();
        layoutParams.dimAmount = onSetDialogDimAmount();
        window.setAttributes(layoutParams);
        // style
        if (onShowDialogWindowAnimations()) {
            // PayWindowAnimation is applied unless a subclass returns false.
            window.setWindowAnimations(R.style.PayWindowAnimation);
        }
        // The transparent window background leaves only the content layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Default height is full-screen; subclasses override it for shorter sheets.
     */
    protected int onSetDialogHeight() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    protected boolean onShowDialogWindowAnimations() {
        return true;
    }

    protected int onSetDialogGravity() {
        return Gravity.BOTTOM;
    }

    protected float onSetDialogDimAmount() {
        return 0.8f;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be shown even after the host has saved its
        // state, at the cost of that add being lost if the state is restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // 提交事务
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    protected void initUserInfo() {
        userBean = UserService.getInstance().getUserBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is loaded before getToken because getToken reads userBean.
        initUserInfo();
        getToken();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showLoginActivity() {
        showLoginActivity(999);
    }

    public void showLoginActivity(int requestCode) {
        // Started from this fragment, so the login result returns to its onActivityResult with the
        // given request code.
        Intent intent = new Intent(getActivity(), RegisterGuideActivity.class);
        startActivityForResult(intent, requestCode);
    }

    public void showLoadingDialog() {
        // A new LoadingDialog is built unless one is already showing.
        if (null == mLoadingDialog || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
    }

    public void hideLoadingDialog() {
        // Dismissed and dropped only when it is showing; a dialog that is not showing stays
        // referenced.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

}
