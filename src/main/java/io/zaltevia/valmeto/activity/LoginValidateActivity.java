/*
 * Runs a second login step for a mobile number passed in the launching Intent: it sends a
 * verification code to that number and logs in with the code the user types. onVerifCodeClick
 * starts a 60-second countdown that disables the code button, then requestVerifCode posts the send
 * request. onLogin checks the typed code before login posts it. Responses return through inner
 * listener classes that toast server messages; on login success they store the user, configure
 * push, set a result and finish. The timer and loading dialog are fields shared across these
 * calls, and the timer is cancelled in onDestroy.
 */
package io.zaltevia.valmeto.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.message.PushAgent;

import io.zaltevia.bean.UserBean;
import io.zaltevia.common.utils.NetworkUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.BaseResponseListener;
import io.zaltevia.valmeto.api.UserInfoResponseModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.utils.PushUtil;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.network.ApiRequest;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.UserManager;
import io.zaltevia.valmeto.view.LoadingDialog;
import io.zaltevia.valmeto.view.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginValidateActivity extends SkeletonBaseActivity {

    @InjectView(R.id.title_view)
    TitleView mTitleView;
    @InjectView(R.id.phone_number)
    TextView mPhoneNumber;
    @InjectView(R.id.btn_verif_code)
    Button mBtnVerifCode;
    @InjectView(R.id.edit_verif_code)
    EditText mEditVerifCode;
    @InjectView(R.id.txt_service_phone)
    TextView mServicePhone;

    private String mobile;
    private VerifCodeCountDownTimer timer;
    private LoadingDialog loadingDialog;

    /**
     * The key newIntent writes and onCreate reads, so both sides must use this constant.
     */
    public static final String EXTRA_MOBILE = "mobile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_validate);
        // Must follow setContentView, because the annotated fields are looked up in the inflated
        // layout and stay null until then.
        ButterKnife.inject(this);

        mTitleView.setTitleText("登录验证");
        mTitleView.init();

        // A missing extra leaves mobile null; the label is then blanked, and both requests still
        // send mobile as it is.
        mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        if (mobile != null) {
            mPhoneNumber.setText(mobile);
        } else {
            mPhoneNumber.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks from touching mBtnVerifCode after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    @OnClick(R.id.btn_verif_code)
    public void onVerifCodeClick() {
        // One timer is created and reused. The button is disabled on each tick, so repeat taps are
        // blocked until onFinish re-enables it.
        if (timer == null) {
            timer = new VerifCodeCountDownTimer(60 * 1000, 1000);
        }
        // The countdown starts before the request and whether or not the network check in
        // requestVerifCode passes.
        timer.start();

        requestVerifCode();
    }

    @OnClick(R.id.btn_login)
    public void onLogin() {
        // Trimming makes a whitespace-only entry count as empty, so it is rejected rather than
        // sent.
        String verifCode = mEditVerifCode.getText().toString().trim();
        if (!StringUtil.isNotEmpty(verifCode)) {
            ToastUtils.showToast(this, "验证码为空");
            mEditVerifCode.requestFocus();
        } else {
            login();
        }
    }

    @OnClick(R.id.txt_service_phone)
    public void onCallServicePhone() {
        // If either permission is missing, the request is made with code 100 and this tap ends
        // without dialing; dialing happens on a later tap once both are granted.
        List<String> requestedPermissions = getPermissionsToRequest();
        if (requestedPermissions.size() != 0) {
            ActivityCompat.requestPermissions(this, requestedPermissions.toArray(new String[0]), 100);
        } else {
            String phone = mServicePhone.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. An empty label skips this silently.
                startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + phone)));
            }
        }
    }

    /**
     * Returns those of the two permissions not yet granted; an empty list means both are granted.
     */
    private List<String> getPermissionsToRequest() {
        String[] permissions = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
        List<String> toApplyList = new ArrayList<>();
        for (String perm : permissions) {
            if (ActivityCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
            }
        }
        return toApplyList;
    }

    public static Intent newIntent(Context context, String mobile) {
        Intent intent = new Intent(context, LoginValidateActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        return intent;
    }

    /**
     * 请求验证码
     */
    private void requestVerifCode() {
        // Offline, only a toast is shown. The countdown already started by onVerifCodeClick keeps
        // running.
        if (NetworkUtil.isNetworkAvailable(this)) {
            SendCodeResponseListener listener = new SendCodeResponseListener(this);
            // Base parameters from getRequestParams are extended with the number and a source of
            // "login".
            Map<String, String> params = getRequestParams();
            params.put("mobile", mobile);
            params.put("source", "login");
            // The body is parsed as a JSONObject, and the same listener object serves as both
            // success and error callback.
            ApiRequest request = new ApiRequest<>(this, "https://api.bookapp.example/verificationCode", params, JSONObject.class, listener, listener);
            RequestManager.getInstance().addRequest(request);
        } else {
            ToastUtils.showToast(getToastContext(), R.string.isnot_network);
        }
    }

    /**
     * 登录
     */
    private void login() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // A new dialog is made unless one is already showing, so a repeat tap while loading
            // keeps the current dialog.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(this);
            }
            LoginResponseListener listener = new LoginResponseListener(this);
            Map<String, String> params = getRequestParams();
            params.put("mobile", mobile);
            params.put("verificationCode", mEditVerifCode.getText().toString().trim());
            // This call sends source "1", unlike the "login" value used by the code request.
            params.put("source", "1");
            ApiRequest<UserInfoResponseModel> request = new ApiRequest<>(this, "https://api.bookapp.example/login", params, UserInfoResponseModel.class, listener, listener);
            RequestManager.getInstance().addRequest(request);
        } else {
            ToastUtils.showToast(getToastContext(), R.string.isnot_network);
        }
    }

    /**
     * 获取验证码响应监听器
     */
    private class SendCodeResponseListener extends BaseResponseListener {

        public SendCodeResponseListener(Context context) {
            super(context);
        }

        @Override
        protected void onSuccess(Object arg0) {
            handleSendCodeSuccess((JSONObject) arg0);
        }

        @Override
        protected void onError(Object arg0) {
            handleSendCodeError((JSONObject) arg0);
        }

        /**
         * 获取验证码成功回调
         */
        protected void handleSendCodeSuccess(JSONObject response) {
            // A status of 1 shows nothing. Any other value, including a missing field for which
            // optInt returns 0, toasts the server message.
            int status = response.optInt("status");
            if (status != 1) {
                String msg = response.optString("message");
                ToastUtils.showToast(getToastContext(), msg);
            }
        }

        /**
         * 获取验证码错误回调
         */
        protected void handleSendCodeError(JSONObject response) {
            // Calls BaseResponseListener's onError, not the overridden one in this class, so there
            // is no recursion.
            super.onError(response);
        }

    }

    /**
     * 登录结果响应监听器
     */
    private class LoginResponseListener extends BaseResponseListener {

        public LoginResponseListener(Context context) {
            super(context);
        }

        @Override
        protected void onSuccess(Object arg0) {
            onLoginSuccess((UserInfoResponseModel) arg0);
        }

        @Override
        protected void onError(Object arg0) {
            onLoginError((UserInfoResponseModel) arg0);
        }

        /**
         * 登录成功
         */
        protected void onLoginSuccess(UserInfoResponseModel response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            ToastUtils.showToast(LoginValidateActivity.this, "登录成功");

            // Copies each field of the response into a UserBean and persists it through
            // UserManager before push setup reads it.
            UserBean user = new UserBean();
            user.setUid(response.uid);
            user.setToken(response.token);
            user.setEmail(response.email);
            user.setExpire_time(response.expireTime);
            user.setIs_vip(response.isVip);
            user.setPoint(response.point);
            user.setAvatarUrl(response.avatarUrl);
            user.setUsername(response.userName);
            user.setIs_trial(response.isTrial);
            UserManager.getInstance().saveUser(user);

            PushAgent mPushAgent = PushAgent.getInstance(mContext);
            // PushUtil is called twice on the same agent, once with 4 and once with true.
            PushUtil.setPushConfig(user, mPushAgent, 4);
            PushUtil.setPushConfig(user, mPushAgent, true);

            // Result code 7794 is set before finish so the caller receives it.
            setResult(7794);
            finish();
        }

        /**
         * 登录失败
         */
        protected void onLoginError(UserInfoResponseModel response) {
            // Base error handling runs first; the dialog is dismissed only if it is still showing.
            super.onError(response);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 发送验证码计时器
     */
    private class VerifCodeCountDownTimer extends CountDownTimer {

        public VerifCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnVerifCode.setEnabled(false);
            // Integer division truncates, e.g. 59400 ms left gives "59s", so the first tick
            // usually shows 59 rather than 60.
            mBtnVerifCode.setText("重新获取" + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the plain label and re-enables the button, allowing a new request after the
            // 60 seconds.
            mBtnVerifCode.setText("重新获取");
            mBtnVerifCode.setEnabled(true);
        }
    }
}
