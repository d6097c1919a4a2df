/*
 * Base fragment that keeps the signed-in user and a token-bearing parameter map in step with the
 * lifecycle, and gives subclasses toast, loading-dialog, permission and login helpers. onCreate
 * reads the user from UserService, allocates params and objectParams, and starts the push agent.
 * Each onResume re-reads the user, then getToken adds or removes the "token" entry in params. A
 * login screen started with showLoginActivity reports back through onActivityResult, which calls
 * the loginSuccess hook when the result code is 19876.
 */
package io.zaltevia.valmeto.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.umeng.message.PushAgent;

import io.zaltevia.baselibrary.base.mvp.IBaseView;
import io.zaltevia.baselibrary.view.LoadingDialog;
import io.zaltevia.bean.UserBean;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.service.user.UserService;

import java.util.HashMap;
import java.util.Map;

public abstract class SkeletonBaseFragment extends Fragment implements IBaseView {

    /**
     * 写入sdcard的REQUEST_CODE
     */
    public static final int  WRITE_STORAGE_PERMISSION_REQUEST = 0x00FD;

    protected PushAgent mPushAgent;
    protected UserBean userBean;
    protected Map<String, String> params;
    protected Map<String, Object> objectParams;
    /**
     * Evaluated per instance, so it holds the simple name of the concrete subclass rather than of
     * this base class.
     */
    protected String               Tag = getClass().getSimpleName();
    private Dialog mAlertDialog;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功的结果码
        if (resultCode == 19876) {
            // The request code is passed through so a subclass can tell which action asked for
            // login; showLoginActivity uses 999 when none is given.
            loginSuccess(requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user is read before the maps exist, and getToken is not run here, so the first token
        // entry is added by onResume.
        initUserInfo();
        params = new HashMap<String, String>();
        objectParams = new HashMap<>();
        // Needs an attached activity, which onCreate has; a host that is not an AppCompatActivity
        // makes getActivityContext throw a ClassCastException.
        mPushAgent = PushAgent.getInstance(getActivityContext());
        mPushAgent.onAppStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a login or logout made on another screen is picked up;
        // getToken must come after because it reads userBean.
        initUserInfo();
        getToken();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void showErrorMessage(final String message) {
        // No toast is raised for a detached fragment or for a screen that is already closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void TimeoutError() {

    }

    @Override
    public void showErrorMessage(int messageId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog() {
        // A new LoadingDialog replaces the field only when none is showing, so repeated calls
        // while one is up keep the same instance.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
    }

    public void showLoadingDialog(String value) {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(getContext(), value);
        }
    }

    public void hideLoadingDialog() {
        // Dismissed whether or not the fragment is visible, so a hidden fragment does not keep it up.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public AppCompatActivity getActivityContext() {
        // Null before the fragment is attached and after it is detached; the host must be an
        // AppCompatActivity or the cast throws.
        return (AppCompatActivity) getActivity();
    }

    // The forms that the older screens call.

    public AppCompatActivity getHostActivity() {
        return getActivityContext();
    }

    public Context getHostContext() {
        return getContext();
    }

    /**
     * Both parameter hooks here return null for every request code.
     */
    protected Map<String, String> getParams(int requestCode) {
        return null;
    }

    @Override
    public Map<String, Object> getObjectParams(int requestCode) {
        return null;
    }

    /**
     * With no user or no token, any earlier "token" entry is removed from params.
     */
    protected void getToken() {
        // After a login the next resume puts the user's token under "token"; after a logout
        // userBean is null, so the key is removed instead of sending a stale token.
        if (userBean != null && userBean.getToken() != null) {
            // Covers a call made before onCreate has allocated the map.
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put("token", userBean.getToken());
        } else if (params != null) {
            params.remove("token");
        }
    }

    protected void initUserInfo() {
        userBean = UserService.getInstance().getUserBean();
    }


    /**
     * 检查sdcard的写入权限
     */
    public boolean checkSelfPermissionWriteAlbum() {
        // Returns true at once when the permission is granted; otherwise it starts the system
        // request and returns false, so the caller must wait for the result instead of writing
        // now. The request goes through the activity, so its result reaches the host activity's
        // permission callback with WRITE_STORAGE_PERMISSION_REQUEST.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_STORAGE_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }

    protected void loginSuccess(int requestCode) {

    }

    protected void showLogin(int requestCode) {
        RegisterGuideActivity.launch(getActivity(), requestCode);
    }

    public void showLoginActivity() {
        // 999 is the default request code later handed to loginSuccess.
        showLoginActivity(999);
    }

    public void showLoginActivity(int requestCode) {
        // Started from the fragment, so the result returns to this fragment's onActivityResult,
        // where result code 19876 leads to loginSuccess with this request code.
        startActivityForResult(new Intent(getActivity(), RegisterGuideActivity.class), requestCode);
    }

    protected Map<String, Object> buildTokenBasedParams() {
        // A new map on each call that shadows the params field; it holds "token" only when
        // UserService reports a login and is empty otherwise.
        Map<String, Object> params = new HashMap<>();
        if (UserService.getInstance().isLoggedIn()) {
            params.put("token", UserService.getInstance().getUserBean().getToken());
        }
        return params;
    }

}
