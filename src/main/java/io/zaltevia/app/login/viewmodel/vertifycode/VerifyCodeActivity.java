/*
 * Runs the verification-code screen for code login, app registration and third-party account
 * registration, driven by the VerifyCodeInfoEntity passed in through ARouter. Button clicks ask
 * the presenter for an SMS or voice code, either directly or after checking whether a Geetest
 * challenge is needed. The presenter answers through the View callbacks below, which either show
 * an error or start a 60-second resend countdown. mVerCodeType records which kind of code was last
 * sent and decides which request is built when the input completes. A successful result goes back
 * to the caller as the activity result.
 */
package io.zaltevia.app.login.viewmodel.vertifycode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.Gson;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ishumei.smantifraud.SmAntiFraud;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.login.R;
import io.zaltevia.app.login.base.BaseActivity;
import io.zaltevia.app.login.databinding.ActivityVerifyCodeBinding;
import io.zaltevia.app.login.entity.SendVerityCodeReqEntity;
import io.zaltevia.app.login.entity.ThirdPartyRegisterEntity;
import io.zaltevia.app.login.entity.VerifyCodeInfoEntity;
import io.zaltevia.app.login.entity.VerityCodeLoginReqEntity;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.app.login.viewmodel.loginguide.LoginCheckBoxHolder;
import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.lib.basic.util.RxViewUtils;
import io.zaltevia.lib.basic.widget.edittext.VerityCodeViewLayout;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.collect.FDConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@Route(path = "/login/VerifyCodeActivity")
public class VerifyCodeActivity extends BaseActivity<VerifyCodePresenter, ActivityVerifyCodeBinding> implements VerifyCodeContract.View {

    /**
     * Cached location strings; when either is empty, each registration or login request falls back
     * to what LocationHelper returns at that moment.
     */
    private String mPosition;
    private String mLatitudeLongitude;

    /**
     * Filled from the "VerifyCodeInfoEntity" intent extra, a JSON string parsed through ARouter's
     * SerializationService; the methods below read it without null checks.
     */
    @Autowired(name = "VerifyCodeInfoEntity")
    public VerifyCodeInfoEntity mVerifyCodeInfoEntity;

    /**
     * Latest result of the Geetest pre-check, stored even when null, and handed to the presenter
     * by customVerity.
     */
    private GeeSendMsgModel mGeeSendMsgModel;

    /** Set by VerifyCodeActivity_MembersInjector. */
    @Inject
    Gson mGson;

    /**
     * 验证码类型，短信验证码或语音验证码，默认为短信验证码。
     */
    private String mVerCodeType = "VERCODE_SMS";

    /**
     * Injection runs first so injected fields are in place before the views, click handlers and
     * input listener are set up.
     */
    @Override
    public void init() {
        getActivityComponent().inject(this);
        initView();
        initClick();
        initListener();
    }

    /**
     * 自定义验证（极验）
     */
    private void customVerity() {
        // Passes the entity, the stored pre-check model and the mapped send source, so the
        // challenge uses the token copied in onResultCheckGeeSuccess.
        mPresenter.customVerity(mVerifyCodeInfoEntity, mGeeSendMsgModel, getSendSource());
    }

    /**
     * 获取短信验证码倒计时
     */
    @SuppressLint("CheckResult")
    private void getCodeTimeCountDown() {
        // Greys out the button for the countdown; only the completion handler restores the normal
        // drawable and text colour.
        mDataBinding.acTvGetCode.setBackground(getResources().getDrawable(R.drawable.selector_inline_button));
        mDataBinding.acTvGetCode.setTextColor(getResources().getColor(R.color.color_999999));
        // Emits ticks 0 to 59 one second apart, starting at once, so the label reads 60s for tick
        // 0 down to 1s for tick 59. take(60) completes right after that last tick, which
        // re-enables the button, resets its text and shows the voice-code row. Errors are
        // swallowed, and views are only touched on the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> mDataBinding.acTvGetCode.setEnabled(false))
                .subscribe(aLong -> mDataBinding.acTvGetCode.setText("重新获取  " + (60 - aLong) + "s"),
                        err -> {
                        },
                        () -> {
                            mDataBinding.acTvGetCode.setText("重新获取");
                            mDataBinding.acTvGetCode.setEnabled(true);
                            RxView.visibility(mDataBinding.llVoice).accept(true);
                            mDataBinding.acTvGetCode.setBackground(getResources().getDrawable(R.drawable.selector_get_code_button));
                            mDataBinding.acTvGetCode.setTextColor(getResources().getColor(R.color.default_text));
                        });
    }

    @Override
    public ContentView initLayoutRes() {
        return new ContentView.Builder().setContentView(R.layout.activity_verify_code).build();
    }

    /**
     * 校验区域国家码，仅支持中国大陆手机号
     *
     * @param regionCode 国家码
     * @param phone      手机号
     * @return 国家码为空或为+86时返回手机号，否则提示并返回null
     */
    private String getRegionCodeAndPhone(String regionCode, String phone) {
        String regionCodeAndPhone;
        // Example: "+852" toasts and returns null, so the voice handler sends nothing; "" or "+86"
        // returns the phone unchanged, with no prefix added.
        if (StringUtil.isNullOrEmpty(regionCode) || "+86".equals(regionCode)) {
            regionCodeAndPhone = phone;
        } else {
            ToastUtils.showShort("仅支持中国大陆地区");
            return null;
        }
        return regionCodeAndPhone;
    }

    /**
     * Maps the entity's source to the one sent with code requests: "oauth" becomes "appreg", and
     * any other value, including null, passes through unchanged.
     */
    private String getSendSource() {
        String source = mVerifyCodeInfoEntity.source;
        if ("oauth".equals(mVerifyCodeInfoEntity.source)) {
            source = "appreg";
        }
        return source;
    }

    /**
     * 显示发送目标手机号并开始倒计时，有错误提示时展示错误提示
     */
    @SuppressLint("CheckResult")
    private void initView() {
        // The countdown starts only when there is no hint or the hint is just the standard
        // request-SMS text, and a phone number is present, so arriving with a real error does not
        // lock the resend button.
        if (TextUtils.isEmpty(mVerifyCodeInfoEntity.errorHint) || getString(R.string.request_sms_verify_code).equals(mVerifyCodeInfoEntity.errorHint)) {
            if (!TextUtils.isEmpty(mVerifyCodeInfoEntity.phoneNumber)) {
                String strCodePhoneNumber = this.getString(R.string.title_send_to) + NumberUtil.hideBetweenFourNumber(mVerifyCodeInfoEntity.phoneNumber);
                mDataBinding.acTvPhone.setText(strCodePhoneNumber);
                getCodeTimeCountDown();
            }
        }
        try {
            // Any non-empty hint, the standard request text included, is shown in the error line.
            if (!TextUtils.isEmpty(mVerifyCodeInfoEntity.errorHint)) {
                RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
                mDataBinding.acTvErrorHint.setText(mVerifyCodeInfoEntity.errorHint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void initClick() {
        // Back finishes without setting a result.
        RxViewUtils.click(this, mDataBinding.acIvBack)
                .subscribe(unit -> finish());

        // Requesting a code hides the error line and the voice row; the voice row reappears only
        // when a countdown completes.
        RxViewUtils.click(this, mDataBinding.acTvGetCode)
                .subscribe(unit -> {
                    RxView.visibility(mDataBinding.acTvErrorHint).accept(false);
                    RxView.visibility(mDataBinding.llVoice).accept(false);
                    // Third-party registration and password reset request the code directly. Other
                    // flows first ask whether Geetest is needed, passing an empty token and the
                    // SmAntiFraud device id, and continue in onResultCheckGeeSuccess or
                    // onResultCheckGeeError.
                    if ("ThirdPartyRegister".equals(mVerifyCodeInfoEntity.from) || "ResetPassword".equals(mVerifyCodeInfoEntity.from)) {
                        mPresenter.requestVerityCode(mVerifyCodeInfoEntity.phoneNumber, getSendSource(), null, null, null);
                    } else {
                        mPresenter.onRequestCheckGee("", SmAntiFraud.getDeviceId(), mVerifyCodeInfoEntity.phoneNumber, mVerifyCodeInfoEntity.regionCode, getSendSource());
                    }
                });
        RxViewUtils.click(this, mDataBinding.acTvVoiceCode)
                .subscribe(unit -> {
                    RxView.visibility(mDataBinding.acTvErrorHint).accept(false);
                    // Voice requests carry the token stored under "TOKEN_STR" in
                    // SharePreferencesUtil.
                    String token = SharePreferencesUtil.getInstance().getString(VerifyCodeActivity.this, "TOKEN_STR", "token");
                    String phoneNumbers;
                    if ("ThirdPartyRegister".equals(mVerifyCodeInfoEntity.from) || "ResetPassword".equals(mVerifyCodeInfoEntity.from)) {
                        phoneNumbers = mVerifyCodeInfoEntity.phoneNumber;
                        // A region other than empty or "+86" yields null, so no request goes out
                        // and the user sees only the toast.
                        phoneNumbers = getRegionCodeAndPhone(mVerifyCodeInfoEntity.regionCode, phoneNumbers);
                        if (!TextUtils.isEmpty(phoneNumbers)) {
                            mPresenter.requestVoiceCode(mVerifyCodeInfoEntity.phoneNumber, getSendSource(), token);
                        }
                    } else {
                        // Same region check; on this path the checked value is the phone that gets
                        // sent.
                        phoneNumbers = mVerifyCodeInfoEntity.phoneNumber;
                        phoneNumbers = getRegionCodeAndPhone(mVerifyCodeInfoEntity.regionCode, phoneNumbers);
                        if (!TextUtils.isEmpty(phoneNumbers)) {
                            mPresenter.requestVoiceCode(phoneNumbers, getSendSource(), token);
                        }
                    }
                });
    }

    private void initListener() {
        // When all digits are entered, the request is built with the current mVerCodeType and the
        // error line is hidden; exceptions are only printed.
        mDataBinding.vcVlInputCode.setOnInputVerityCompleteListener(new VerityCodeViewLayout.OnInputVerityCompleteListener() {
            @Override
            public void onCompleted(String code) {
                try {
                    onRequestRegister(code, null, null, null, mVerCodeType);
                    boolean isContains3ErrorCode = mDataBinding.acTvErrorHint.getText().toString().trim().startsWith(VerifyCodeActivity.this.getString(R.string.title_more_than_three_devices));
                    RxView.visibility(mDataBinding.acTvErrorHint).accept(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求注册
     *
     * @param code        验证码
     * @param verCodeType 短信验证码or语音验证码
     */
    private void onRequestRegister(String code, String threeDevicesToken, String targetSource, String mobile, String verCodeType) {
        // Branches on the raw source rather than getSendSource(): "oauth" registers a third-party
        // account, "login" and "appreg" log in by code, and any other source sends nothing.
        if (mVerifyCodeInfoEntity.source.equals("oauth")) {
            //第三方注册
            ThirdPartyRegisterEntity thirdPartyRegisterEntity = new ThirdPartyRegisterEntity();
            thirdPartyRegisterEntity.setProvider(mVerifyCodeInfoEntity.oauthProvider);
            thirdPartyRegisterEntity.setAccessToken(mVerifyCodeInfoEntity.accessToken);
            thirdPartyRegisterEntity.setOpenid(mVerifyCodeInfoEntity.openId);
            thirdPartyRegisterEntity.setUnionId(mVerifyCodeInfoEntity.unionId);
            thirdPartyRegisterEntity.setMobile(mVerifyCodeInfoEntity.phoneNumber);
            thirdPartyRegisterEntity.setCode(code);
            thirdPartyRegisterEntity.setChannel(AppInfoUtils.getChannelMixHuaWeiSplitPkg(this));
            // Empty cached location values are replaced by what LocationHelper returns now.
            thirdPartyRegisterEntity.setPosition(TextUtils.isEmpty(mPosition) ? LocationHelper.getInstance().getLocation(this) : mPosition);
            thirdPartyRegisterEntity.setLatitudeLongitude(TextUtils.isEmpty(mLatitudeLongitude) ? LocationHelper.getInstance().getLocationLatitudeLongitude(this) : mLatitudeLongitude);
            // On this path token, carrier and auth code are sent as empty strings.
            thirdPartyRegisterEntity.setToken("");
            thirdPartyRegisterEntity.setCarrier("");
            thirdPartyRegisterEntity.setAuthCode("");
            mPresenter.requestThirdPartyRegister(thirdPartyRegisterEntity);
        } else if ("login".equals(mVerifyCodeInfoEntity.source)
                || "appreg".equals(mVerifyCodeInfoEntity.source)) {
            String position = TextUtils.isEmpty(mPosition) ? LocationHelper.getInstance().getLocation(this) : mPosition;
            String latitudeLongitude = TextUtils.isEmpty(mLatitudeLongitude) ? LocationHelper.getInstance().getLocationLatitudeLongitude(this) : mLatitudeLongitude;
            String channel = AppInfoUtils.getChannelMixHuaWeiSplitPkg(this);
            // SMS codes go through requestVerificationCodeLogin with a full request entity. A
            // voice code, after onResponseGetVoiceCodeSuccess set "VERCODE_VOICE", goes through
            // requestLoginByCode with positional arguments instead.
            boolean isVoiceOrMsgCode = "VERCODE_SMS".equals(verCodeType);
            if (isVoiceOrMsgCode) {
                VerityCodeLoginReqEntity loginReqEntity = new VerityCodeLoginReqEntity();
                loginReqEntity.setVerificationCode(code);
                loginReqEntity.setMobile(mVerifyCodeInfoEntity.phoneNumber);
                loginReqEntity.setAreaCode(mVerifyCodeInfoEntity.regionCode);
                loginReqEntity.setSource(mVerifyCodeInfoEntity.source);
                loginReqEntity.setPositioning(position);
                loginReqEntity.setLatitudeLongitude(latitudeLongitude);
                loginReqEntity.setChannel(channel);
                mPresenter.requestVerificationCodeLogin(loginReqEntity);
            } else {
                mPresenter.requestLoginByCode(mVerifyCodeInfoEntity.phoneNumber, code, channel, position, latitudeLongitude);
            }
        }
    }

    /**
     * 登录成功跳转,最终返回给调用者
     *
     * @param userInfo 用户信息
     */
    private void loginSuccess(UserInfoModel userInfo) {
        // A null uid becomes an empty user id.
        FDConfig.getInstance().setUserId(userInfo.getUid() == null ? "" : userInfo.getUid().toString());
        //记录绑定成功的ubt
        if (mVerifyCodeInfoEntity.source.equals("oauth")) {
            // Only the "oauth" source records binding events. Providers "1", "3" and "2" send
            // first arguments "3", "2" and "1"; any other provider records no binding event, but
            // the registration success event is still saved.
            if (!TextUtils.isEmpty(mVerifyCodeInfoEntity.oauthProvider)) {
                if (mVerifyCodeInfoEntity.oauthProvider.equals(String.valueOf(1))) {
                    CustomEventSender.bindAccountEvent("3", "1", "1");
                } else if (mVerifyCodeInfoEntity.oauthProvider.equals(String.valueOf(3))) {
                    CustomEventSender.bindAccountEvent("2", "1", "1");
                } else if (mVerifyCodeInfoEntity.oauthProvider.equals(String.valueOf(2))) {
                    CustomEventSender.bindAccountEvent("1", "1", "1");
                }
            }
            CustomEventSender.saveRegisterSuccessEvent();
        }

        SensorsDataManager.getInstance().login(StringUtil.makeSafe(userInfo.getEncryptedUid()));

        // The user info goes back as the "userInfo" extra with RESULT_OK before the screen closes.
        Intent intent = new Intent();
        intent.putExtra("userInfo", userInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResultCheckGeeError(String token, Throwable throwable) {
        try {
            // Clears the typed code and shows the throwable's message; the send, get-code and
            // register failure callbacks follow the same pattern.
            mDataBinding.vcVlInputCode.reset(true);
            mDataBinding.acTvErrorHint.setText(throwable.getMessage());
            RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultCheckGeeSuccess(String token, GeeSendMsgModel geeSendMsgModel, String errorHint) {
        // Stored before the null check, so a null result also replaces an earlier model; on null
        // nothing else happens.
        mGeeSendMsgModel = geeSendMsgModel;
        if (geeSendMsgModel == null) {
            return;
        }
        // The pre-check's SMS token is copied into the entity, where both the send request below
        // and customVerity pick it up.
        mVerifyCodeInfoEntity.token = geeSendMsgModel.smsToken;
        if (geeSendMsgModel.needGeetest) {
            customVerity();
        } else {
            // No challenge is needed, so the send request carries the token with empty Geetest
            // fields.
            SendVerityCodeReqEntity reqEntity = new SendVerityCodeReqEntity();
            reqEntity.setErrorHint("");
            reqEntity.setSource(getSendSource());
            reqEntity.setAreaCode(mVerifyCodeInfoEntity.regionCode);
            reqEntity.setMobile(mVerifyCodeInfoEntity.phoneNumber);
            reqEntity.setToken(mVerifyCodeInfoEntity.token);
            reqEntity.setGeetest_seccode("");
            reqEntity.setGeetest_validate("");
            reqEntity.setGeetest_challenge("");
            //发送短信验证码
            mPresenter.requestSendVerityCode(reqEntity);
        }
    }

    @Override
    public void onResultSendVerityCodeError(String token, Throwable throwable) {
        try {
            mDataBinding.vcVlInputCode.reset(true);
            mDataBinding.acTvErrorHint.setText(throwable.getMessage());
            RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultSendVerityCodeSuccess(String token, GeeSendMsgModel geeSendMsgModel, String errorHint) {
        // The type is reset before the needGeetest check, so a later completed input is treated as
        // an SMS code even when a challenge starts, and even after an earlier voice code.
        mVerCodeType = "VERCODE_SMS";
        // The send response can still demand Geetest; only without one does the success toast show
        // and the countdown restart.
        if ((geeSendMsgModel != null && geeSendMsgModel.needGeetest)) {
            customVerity();
        } else {
            shortShow(R.string.hint_send_verify_success);
            getCodeTimeCountDown();
        }
    }

    @Override
    public void onResponseGetVerifyCodeSuccess(boolean needGeetest) {
        // Same handling as onResultSendVerityCodeSuccess, but this callback receives only the
        // flag.
        mVerCodeType = "VERCODE_SMS";
        if (needGeetest) {
            customVerity();
        } else {
            shortShow(R.string.hint_send_verify_success);
            getCodeTimeCountDown();
        }
    }

    @Override
    public void onResponseGetVerifyCodeFailed(Throwable throwable) {
        try {
            mDataBinding.vcVlInputCode.reset(true);
            mDataBinding.acTvErrorHint.setText(throwable.getMessage());
            RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseGetVoiceCodeSuccess() {
        // Switching to voice makes the next completed input in the "login" or "appreg" flow go
        // through requestLoginByCode; the voice row stays hidden until the countdown ends.
        mVerCodeType = "VERCODE_VOICE";
        try {
            RxView.visibility(mDataBinding.llVoice).accept(false);
            shortShow(R.string.hint_call_voice_code);
            getCodeTimeCountDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseGetVoiceCodeFailed(Throwable throwable) {
        try {
            // Unlike the other failures, the typed code is left in place here.
            mDataBinding.acTvErrorHint.setText(throwable.getMessage());
            RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseRegisterSuccess(UserInfoModel userInfoModel) {
        LoginCheckBoxHolder.loginSuccessChangeCheckState();
        loginSuccess(userInfoModel);
    }

    @Override
    public void onResponseRegisterFailed(Throwable throwable) {
        try {
            // Resets the input so a new code can be typed and trigger onCompleted again.
            mDataBinding.vcVlInputCode.reset(true);
            mDataBinding.acTvErrorHint.setText(throwable.getMessage());
            RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
