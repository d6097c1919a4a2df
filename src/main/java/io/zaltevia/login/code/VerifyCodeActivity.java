/*
 * Screen where the user enters an SMS or voice verification code for a phone number, and which
 * then logs in or finishes a third-party registration. Callers build the launch intent with one of
 * the two createIntent factories. The source, phone number, OAuth fields and error hint are read
 * back from the intent each time they are needed, not cached in fields. Code requests go through
 * VerifyCodePresenter and come back through the VerifyCodeView callbacks. A true result starts a
 * GeeTest challenge whose API1 parameters come from GeeTestApi1Presenter, and the solved challenge
 * is sent with a second code request. On success the user model is returned to the caller and the
 * screen finishes.
 */
package io.zaltevia.login.code;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.utils.NumberUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.login.R;
import io.zaltevia.login.geetest.GeeTestApi1Presenter;
import io.zaltevia.login.geetest.GeeTestContract;
import io.zaltevia.login.model.GeeApi1Model;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.login.widget.VerityCodeViewLayout;
import io.zaltevia.sensors.SensorsDataManager;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.collect.FDConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码界面
 */
public class VerifyCodeActivity extends BaseActivity implements VerifyCodeContract.VerifyCodeView, GeeTestContract.GeeTestApi1View {

    public static final int REQUEST_LOCATION_CODE = 990;
    /*注册（第三方登录）或者登录成功回调的码*/
    public static final int RESULT_REGISTER_OR_LOGIN_SUCCESS = 991;

    /**
     * Preference file name and boolean key that setPopStatusTrue and setPopStatusFalse write
     * through SharePreferencesUtil.
     */
    public static final String FAN_DENG_TABLE = "FAN_DENG_TABLE";
    public static final String SHOWING_OTHER_POP = "SHOWING_OTHER_POP";

    /**
     * Intent extra keys. The factories and every later getIntent().getStringExtra call must use
     * these same names, because the activity re-reads the extras instead of copying them into
     * fields.
     */
    public static final String OAUTH_PROVIDER = "oauthProvider";
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String OPEN_ID = "openId";
    public static final String UNICON_ID = "unionId";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String ERROR_HINT = "errorHint";
    public static final String SOURCE = "source";
    public static final String USER_INFO = "userInfo";


    /**
     * Created in onCreate with this activity as both context and view. Its request methods report
     * back through the onResult* callbacks below.
     */
    private VerifyCodeContract.VerifyCodePresenter mPresenter;

    private AppCompatTextView mBtnCode;
    private AppCompatTextView mTxtPhoneNumber;
    private AppCompatTextView mTxtErrorHint;
    private VerityCodeViewLayout mVerifyCodeView;
    /**
     * 这里需要定位两个字段，网络请求的时候，一个字段是城市，另一个字段是精确经纬度。
     */
    private String mPosition;
    /**
     * Voice-code link. It appears when a countdown completes or a voice request fails, and is
     * hidden again when a code or voice request is made.
     */
    private AppCompatTextView mTxtVoiceCode;
    /**
     * When this or mPosition is empty, onRequestRegister falls back to LocationHelper for the
     * value it sends.
     */
    private String mLatitudeLongitude;
    /**
     * Created in onCreate and destroyed in onDestroy. The GeeTest listener returns early if it is
     * null.
     */
    private GT3GeetestUtils gt3GeetestUtils;
    /**
     * Built by customVerity. onResponseGetGeeKey writes the API1 JSON into it, so customVerity
     * must have run before that response arrives.
     */
    private GT3ConfigBean gt3ConfigBean;
    /**
     * Supplies GeeTest API1 parameters through onResponseGetGeeKey or onFailGetGeeKey.
     */
    private GeeTestApi1Presenter mGeeTestApi1Presenter;


    /**
     * 从登录页面进来的（手机号登录，第三方登录）
     *
     * @param activity
     * @return
     */
    public static Intent createIntent(AppCompatActivity activity, String oauthProvider, String accessToken, String openId, String unionId,
                                      String phoneNumber, String source) {
        // The OAuth fields are stored even for plain phone login. onRequestRegister reads them
        // only when the source equals VerifyCodeConstant.OAUTH.
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra(OAUTH_PROVIDER, oauthProvider);
        intent.putExtra(ACCESS_TOKEN, accessToken);
        intent.putExtra(OPEN_ID, openId);
        intent.putExtra(UNICON_ID, unionId);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(SOURCE, source);
        return intent;
    }

    /**
     * 在修改手机号，重置密码，设置密码的页面进来的时候。这个时候是不需要第三方登录相关参数的。
     *
     * @param activity
     * @param phoneNumber
     * @param errorHint
     * @return
     */
    public static Intent createIntent(AppCompatActivity activity, String phoneNumber, String errorHint, String source) {
        // No OAuth extras are set here. A non-empty error hint stops initView from starting the
        // countdown, unless the hint is the multi-device notice.
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        intent.putExtra(ERROR_HINT, errorHint);
        intent.putExtra(SOURCE, source);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the presenters and views; customVerity, the listener and onDestroy all
        // rely on this instance.
        gt3GeetestUtils = new GT3GeetestUtils(this);
        setContentView(R.layout.login_activity_code);

        mPresenter = new VerifyCodePresenter(this, this);
        mGeeTestApi1Presenter = new GeeTestApi1Presenter(this, this);
        initView();
    }

    /**
     * Configures and starts the GeeTest custom flow. The SDK then calls onButtonClick, which
     * fetches API1 parameters, and later onDialogResult with the solved challenge.
     */
    private void customVerity() {
        gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setLang(null);
        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);
        gt3ConfigBean.setListener(new GT3Listener() {

            // Requests API1 parameters for the same phone number and send source. The reply goes
            // to onResponseGetGeeKey, which passes them to the SDK.
            @Override
            public void onButtonClick() {

                //网络访问获取GT3VerifyBean
                if (gt3GeetestUtils == null) {
                    return;
                }
                if (mGeeTestApi1Presenter != null) {
                    mGeeTestApi1Presenter.onRequsetGetGeeKey(VerifyCodeActivity.this, getIntent().getStringExtra(PHONE_NUMBER), getSendSource());
                }
            }

            @Override
            public void onDialogResult(String s) {
                //接收验证结果，带着验证参数重新请求验证码

                try {
                    if (gt3GeetestUtils == null) {
                        return;
                    }
                    // The result is parsed before the dialog is dismissed, so malformed JSON
                    // leaves the dialog open. The exception is only reported to Bugly and logged.
                    JSONObject jsonObject = new JSONObject(s);
                    gt3GeetestUtils.dismissGeetestDialog();


                    // Repeats the code request with the three geetest_ fields. A missing key
                    // throws JSONException and nothing is sent.
                    mPresenter.onRequestGetCode(getIntent().getStringExtra(PHONE_NUMBER), getSendSource(),
                            jsonObject.getString("geetest_challenge"), jsonObject.getString("geetest_validate"),
                            jsonObject.getString("geetest_seccode"));
                } catch (JSONException e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }

            }

            // The remaining listener callbacks are empty; onButtonClick and onDialogResult alone
            // drive the flow.
            @Override
            public void onApi1Result(String result) {

            }


            @Override
            public void onClosed(int i) {

            }

            @Override
            public void onDialogReady(String s) {

            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {

            }

            @Override
            public void onStatistics(String result) {

            }



            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onApi2Result(String result) {

            }
        });
        // init must run before startCustomFlow so that the flow uses the listener and timeouts
        // configured above.
        gt3GeetestUtils.init(gt3ConfigBean);
        gt3GeetestUtils.startCustomFlow();

    }


    /**
     * 获取验证码倒计时的操作。
     */
    @SuppressLint("CheckResult")
    private void getCodeTimeCountDown() {
        // The button is greyed out first; the completion action restores the active drawable and
        // text colour.
        mBtnCode.setBackground(getResources().getDrawable(R.drawable.inline_button));
        mBtnCode.setTextColor(getResources().getColor(R.color.color_999999));
        // Emits 0 through 59, one per second, starting at once. bindToLifecycle ties the timer to
        // the activity's lifecycle.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Runs on every tick, so the button stays disabled and cannot send another
                        // request while the timer runs.
                        mBtnCode.setEnabled(false);
                    }
                })
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(@NonNull Long aLong) throws Exception {
                                   // The label shows 60 minus the tick: tick 0 gives 60s and tick
                                   // 59 gives 1s.
                                   mBtnCode.setText("重新获取  " + (60 - aLong) + "s");
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {

                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                // After the 60th tick the button is re-enabled and the voice-code
                                // link is shown, so voice becomes available only after a full
                                // countdown.
                                mBtnCode.setText("重新获取");
                                mBtnCode.setEnabled(true);
                                mTxtVoiceCode.setVisibility(View.VISIBLE);
                                mBtnCode.setBackground(getResources().getDrawable(R.drawable.get_code_button));
                                mBtnCode.setTextColor(getResources().getColor(R.color.default_text));
                            }
                        });
    }

    /**
     * 第三方登录来源请求验证码时按 appreg 发送
     */
    private String getSendSource() {
        // Only OAUTH is mapped to appreg. Any other value, null included, passes through
        // unchanged, because equals is called on the constant.
        String source = getIntent().getStringExtra(SOURCE);
        return VerifyCodeConstant.OAUTH.equals(source) ? "appreg" : source;
    }


    @SuppressLint("CheckResult")
    private void initView() {

        mTxtPhoneNumber = (AppCompatTextView) findViewById(R.id.txt_phone);
        mBtnCode = (AppCompatTextView) findViewById(R.id.btn_get_code);
        mTxtErrorHint = (AppCompatTextView) findViewById(R.id.txt_error_hint);
        mTxtVoiceCode = (AppCompatTextView) findViewById(R.id.txt_voice_code);
        mVerifyCodeView = (VerityCodeViewLayout) findViewById(R.id.verify_code);


        String errorHint = getIntent().getStringExtra(ERROR_HINT);
        final String phoneNumber = getIntent().getStringExtra(PHONE_NUMBER);

        // Shows the formatted number and starts the countdown only when a phone number exists and
        // the hint is either empty or exactly the multi-device notice. In any other case the user
        // must press the button.
        if ((StringUtil.isNullOrEmpty(errorHint) || "您的账号已登录超过3台设备，为保障您的账号安全，本次登录需要短信验证码".equals(errorHint)) && phoneNumber != null) {
            String text = "已发送至 " + NumberUtil.hideBetweenFourNumber(phoneNumber);
            mTxtPhoneNumber.setText(text);
            getCodeTimeCountDown();
        }
        // Any non-empty hint is shown. The multi-device notice therefore both appears and runs the
        // countdown.
        if (StringUtil.isNotEmpty(errorHint)) {
            mTxtErrorHint.setText(errorHint);
            mTxtErrorHint.setVisibility(View.VISIBLE);
        }

        // Fires once the full code is entered and submits it with null GeeTest fields. Afterward
        // the hint is hidden, unless it starts with the multi-device text, which stays visible.
        mVerifyCodeView.setOnInputVerityCompleteListener(new VerityCodeViewLayout.OnInputVerityCompleteListener() {
            @Override
            public void OnInputFinished(String code) {
                onRequestRegister(code, null, null, null);
                if (!mTxtErrorHint.getText().toString().trim().startsWith("您的账号已登录超过3台设备")) {
                    mTxtErrorHint.setVisibility(View.GONE);
                }
            }
        });

        // Leaves through the overridden finish, so mVerifyCodeView.exit also runs.
        RxView.clicks(findViewById(R.id.img_back)).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        // Manual resend with no GeeTest fields. If the presenter reports true, the GeeTest
        // challenge starts and a second request follows.
        RxView.clicks(mBtnCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mTxtErrorHint.setVisibility(View.GONE);
                mTxtVoiceCode.setVisibility(View.GONE);
                mPresenter.onRequestGetCode(phoneNumber, getSendSource(), null, null, null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });

        // Uses the raw source extra rather than getSendSource, so an OAuth caller sends oauth
        // here, not appreg.
        RxView.clicks(mTxtVoiceCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mTxtErrorHint.setVisibility(View.GONE);
                mPresenter.onRequestVoiceCode(phoneNumber, getIntent().getStringExtra(SOURCE));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    private void loginSuccess(UserInfoModel userInfoModel) {
        //登录成功更新采集系统userid字段
        FDConfig.getInstance().setUserId(userInfoModel.getUid() == null ? "" : userInfoModel.getUid().toString());
        // The source extra must be non-null because it is dereferenced directly. The
        // account-binding and registration events are sent only in the OAuth case.
        if ((getIntent().getStringExtra(SOURCE)).equals(VerifyCodeConstant.OAUTH)) {
            /**
             * 上报第三方账号绑定事件
             */
            String oauthProvider = getIntent().getStringExtra(OAUTH_PROVIDER);
            if (StringUtil.isNotEmpty(oauthProvider)) {
                // Providers 1, 3 and 2 map to event codes 3, 2 and 1. Any other provider sends no
                // binding event, but saveRegisterSuccessEvent still runs.
                if (oauthProvider.equals(String.valueOf(1))) {
                    CustomEventSender.bindAccountEvent("3", "1", "1");
                } else if (oauthProvider.equals(String.valueOf(3))) {
                    CustomEventSender.bindAccountEvent("2", "1", "1");
                } else if (oauthProvider.equals(String.valueOf(2))) {
                    CustomEventSender.bindAccountEvent("1", "1", "1");
                }
            }
            CustomEventSender.saveRegisterSuccessEvent();
        }
        /**
         * 上报神策账号登录事件
         */
        SensorsDataManager.getInstance().login(StringUtil.makeSafe(userInfoModel.getEncryptedUid()));

        // The caller receives the user model under USER_INFO with
        // RESULT_REGISTER_OR_LOGIN_SUCCESS.
        Intent intent = new Intent();
        intent.putExtra(USER_INFO, userInfoModel);
        setResult(RESULT_REGISTER_OR_LOGIN_SUCCESS, intent);
        finish();
    }


    /**
     * 这里根据来源选择是进入哪个注册接口
     */
    private void onRequestRegister(String code, String geetestChallenge, String geetestValidate, String geetestSeccode) {
        // The source must be non-null here as well. OAUTH goes to third-party registration with
        // three empty extras, and LOGIN or appreg go to login. Any other source, such as resetpwd
        // or changePhoneNumber, sends nothing from this method.
        String source = getIntent().getStringExtra(SOURCE);
        if (source.equals(VerifyCodeConstant.OAUTH)) {//来自第三方登录
            mPresenter.onRequestThirdPartyRegister(getIntent().getStringExtra(OAUTH_PROVIDER),
                    getIntent().getStringExtra(ACCESS_TOKEN),
                    getIntent().getStringExtra(OPEN_ID),
                    getIntent().getStringExtra(UNICON_ID),
                    getIntent().getStringExtra(PHONE_NUMBER),
                    code,
                    StringUtil.isNotEmpty(mPosition) ? mPosition : LocationHelper.getInstance().getLocation(this),
                    StringUtil.isNotEmpty(mLatitudeLongitude) ? mLatitudeLongitude : LocationHelper.getInstance().getLocationLatitudeLongitude(this), "", "", "");
        } else if (source.equals(VerifyCodeConstant.LOGIN) || "appreg".equals(source)) {//来自登录（手机号登录）
            // The only shown caller, the input listener, passes null for all three GeeTest
            // arguments.
            mPresenter.onRequestLogin(getIntent().getStringExtra(PHONE_NUMBER), code,
                    StringUtil.isNotEmpty(mPosition) ? mPosition : LocationHelper.getInstance().getLocation(this),
                    StringUtil.isNotEmpty(mLatitudeLongitude) ? mLatitudeLongitude : LocationHelper.getInstance().getLocationLatitudeLongitude(this),
                    geetestChallenge, geetestValidate, geetestSeccode
            );
        }
    }

    /**
     * 验证码结果回传
     */
    @Override
    public void onResultGetCodeSuccess(boolean result) {

        // True starts the GeeTest challenge through customVerity, whose result triggers another
        // onRequestGetCode. False is treated as sent: a toast is shown and the countdown starts.
        if (result) {
            customVerity();
        } else {
            ShowToast.Short(this, "验证码发送成功，请注意查收！");
            getCodeTimeCountDown();
        }
    }

    @Override
    public void onResultGetCodeError(Throwable e) {
        // Resets the code view so the user can re-enter it, and shows the server message as the
        // hint.
        mVerifyCodeView.reset(true);
        mTxtErrorHint.setText(e.getMessage());
        mTxtErrorHint.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResultRegisterSuccess(final UserInfoModel userInfoModel) {

        loginSuccess(userInfoModel);

    }


    @Override
    public void onResultRegisterError(Throwable e) {
        // Same handling as a failed code request: reset the input and show the error.
        mVerifyCodeView.reset(true);
        mTxtErrorHint.setText(e.getMessage());
        mTxtErrorHint.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResultGetVoiceCodeSuccess() {
        ShowToast.Short(this, "您将收到随机固定电话播报的语音验证码，请注意接听");
        // Restarts the same 60-second countdown. The voice link is hidden now and reappears when
        // the countdown completes.
        getCodeTimeCountDown();
        mTxtVoiceCode.setVisibility(View.GONE);
    }

    @Override
    public void onResultGetVoiceCodeError(Throwable e) {
        // The link is shown again so the user can retry the voice request.
        mTxtVoiceCode.setVisibility(View.VISIBLE);
        mTxtErrorHint.setText(e.getMessage());
        mTxtErrorHint.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the GeeTest helper created in onCreate.
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.destory();
        }

    }

    @Override
    public void finish() {
        // Every exit path passes here, including the back button and loginSuccess. The field is
        // null until initView has run.
        if (mVerifyCodeView != null) {
            mVerifyCodeView.exit();
        }
        super.finish();
    }

    /**
     * These write true or false under SHOWING_OTHER_POP in FAN_DENG_TABLE.
     */
    private void setPopStatusTrue() {
        SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), FAN_DENG_TABLE, SHOWING_OTHER_POP, true);
    }

    private void setPopStatusFalse() {
        SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), FAN_DENG_TABLE, SHOWING_OTHER_POP, false);
    }


    //极验 API1 参数返回后开始验证
    @Override
    public void onResponseGetGeeKey(GeeApi1Model result) {
        // The model is serialised back to JSON because the config takes a JSONObject. getGeetest
        // then shows the challenge with these parameters. A JSONException is only logged.
        Gson gson = new Gson();
        String json = gson.toJson(result);
        try {
            gt3ConfigBean.setApi1Json(new JSONObject(json));
            gt3GeetestUtils.getGeetest();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailGetGeeKey(Throwable e) {
        // Closes any open challenge dialog before showing the error as the hint.
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.dismissGeetestDialog();
        }
        mTxtErrorHint.setText(e.getMessage());
        mTxtErrorHint.setVisibility(View.VISIBLE);
    }
}
