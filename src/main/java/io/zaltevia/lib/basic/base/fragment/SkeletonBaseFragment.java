/*
 * Fragment base implementing IBaseView. onCreate injects ARouter fields, loads the current user,
 * creates the params maps and starts the push agent. onResume reloads the user and syncs the
 * "token" entry in params. onActivityResult treats result code 19876 as a finished login and hands
 * the returned UserInfoModel to the loginSuccess hooks. The class also has error toasts,
 * loading-dialog helpers, a write-storage permission check, and presenter and ButterKnife cleanup
 * in onDestroy. The data-loading and params methods are empty or null defaults for subclasses.
 */
package io.zaltevia.lib.basic.base.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.message.PushAgent;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.base.mvp.BasePresenter;
import io.zaltevia.baselibrary.base.mvp.IBaseView;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.view.LoadingDialog;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.service.UserService;

import java.util.HashMap;
import java.util.Map;

public abstract class SkeletonBaseFragment extends Fragment implements IBaseView {
    /**
     * This holds the runtime subclass's simple name, not "SkeletonBaseFragment".
     */
    public String Tag=this.getClass().getSimpleName();
    private LoadingDialog mLoadingDialog;
    private Dialog mAlertDialog;
    private BasePresenter mBasePresenter;
    /**
     * Subclasses that use ButterKnife store their Unbinder here; onDestroy releases it.
     */
    public Unbinder unbinder;
    public UserBean userBean;
    public Map<String, String> params;
    public Map<String, Object> objectParams;
    public PushAgent mPushAgent;
    /**
     * 0xfd is 253, the same number the dialog base class passes as a literal.
     */
    public static final int WRITE_STORAGE_PERMISSION_REQUEST = 0xfd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 19876 counts as a login result. data must then carry a serializable
        // "userInfo" extra, and a null data would throw here.
        if (resultCode == 19876 && resultCode == 19876) {
            UserInfoModel userInfo = (UserInfoModel) data.getSerializableExtra("userInfo");
            loginSuccess(requestCode, userInfo);
        }
    }

    /**
     * By default the user info is dropped and the int overload is called, so subclasses override
     * whichever form they need.
     */
    public void loginSuccess(int requestCode, UserInfoModel userInfo) {
        loginSuccess(requestCode);
    }
    public void loginSuccess(int requestCode) {
    }

    @Override
    public void showErrorMessage(int resId) {
        // The toast is skipped when the fragment is detached or its activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求错误
     */
    @Override
    public void showErrorMessage(String error) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 请求超时
     */
    @Override
    public void TimeoutError() {

    }

    public void loadFromServer() {
        // The no-argument form loads without clearing the cache. The boolean form is an empty hook
        // here.
        loadFromServer(false);
    }

    /**
     * 请求数据
     */
    public void loadFromServer(boolean cleanCache) {

    }

    @Override
    public Map<String, Object> getObjectParams(int page_cur) {
        // Returns null unless a subclass builds page-specific params; getParams below does the
        // same.
        return null;
    }

    public Map<String, String> getParams(int page_cur) {
        return null;
    }

    public void initUserInfo() {
        userBean = UserService.getInstance().getUserBean();
    }


    public boolean checkSelfPermissionWriteAlbum() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // The request goes through the activity, so the result arrives in the activity's
            // permission callback, with request code WRITE_STORAGE_PERMISSION_REQUEST.
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_STORAGE_PERMISSION_REQUEST
            );
            return false;
        } else {
            return true;
        }
    }


    public Map<String, Object> buildTokenBasedParams() {
        Map<String, Object> params = new HashMap<>();
        // This reads the user from UserService at call time, so it does not depend on the userBean
        // field or on initUserInfo having run.
        if (UserService.getInstance().isLoggedIn()) {
            params.put("token", UserService.getInstance().getUserBean().getToken());
        }
        return params;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        initUserInfo();
        // Both maps are recreated on every onCreate, which wipes any entries from a previous
        // instance state.
        params = new HashMap<>();
        objectParams = new HashMap<>();
        // getActivityContext casts the host to AppCompatActivity, so this line requires that host
        // type.
        mPushAgent = PushAgent.getInstance(getActivityContext());
        mPushAgent.onAppStart();
    }

    /**
     * destroy presenter
     */
    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy, and the ButterKnife unbinder after it.
        if (mBasePresenter != null) {
            mBasePresenter.unSubscribe();
            mBasePresenter = null;
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

    }

    @Override
    public AppCompatActivity getActivityContext() {
        // Returns null when detached, and throws ClassCastException if the host is not an
        // AppCompatActivity.
        return (AppCompatActivity) getActivity();
    }

    public void setSubscribePresenter(BasePresenter basePresenter) {
        mBasePresenter = basePresenter;
        mBasePresenter.subscribe();
    }

    /**
     * show loading
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
    }

    public void showLoadingDialog(String message) {
        // While a dialog is already showing, the new message is ignored and the existing dialog
        // stays.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(getContext(), message);
        }
    }



    /**
     * hide loading
     */
    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }

    public void showLogin(int requestCode) {
        // The caller chooses the request code; showLoginActivity always uses 999.
        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(getActivity(),requestCode);
    }
    public void showLoginActivity() {

        LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(getActivity(),999);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        // User data is refreshed on each resume, so the token in params follows logins and logouts
        // made elsewhere.
        initUserInfo();

        getToken();

    }

    public void getToken(){
        // A missing user or token removes "token" from params. A present one adds or replaces it,
        // creating params if a subclass nulled it.
        if(userBean != null && userBean.getToken()!= null){
            if(params == null){
                params = new HashMap<>();
            }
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
