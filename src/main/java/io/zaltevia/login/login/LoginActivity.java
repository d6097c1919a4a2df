/*
 * Runs the phone-number sign-in screen, which switches between SMS-code login (mode 1) and
 * password login (mode 2) and also starts social sign-in through UMShareAPI. Clicks and text
 * changes go to presenters, and the presenters answer through the view callbacks below, which
 * update the error hint and the main button or open the verification, reset-password or
 * third-party registration screens. A code request can be held back by a GT3 captcha:
 * customVerity, then onButtonClick, onResponseGetGeeKey and onDialogResult, which asks for the
 * code again with the captcha answers. A social account that is not registered can go through
 * AuthHelper's one-click login, whose token is sent to the registration presenter. Whatever way
 * sign-in succeeds, the screen ends with RESULT_LOGIN_SUCCESS.
 */
package io.zaltevia.login.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxCompoundButton;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.DialogButton;
import io.zaltevia.baselibrary.view.edittext.SeparatorPhoneEditView;
import io.zaltevia.login.R;
import io.zaltevia.login.code.VerifyCodeActivity;
import io.zaltevia.login.geetest.GeeTestApi1Presenter;
import io.zaltevia.login.geetest.GeeTestContract;
import io.zaltevia.login.login.resetPWD.ResetPasswordActivity;
import io.zaltevia.login.model.GeeApi1Model;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.login.register.ThirdPartyRegisterActivity;
import io.zaltevia.login.ixrenix.ConfigUI;
import io.zaltevia.login.ixrenix.LoginSuccessEvent;
import io.zaltevia.login.ixrenix.SkipProviderClauseEvent;
import io.zaltevia.login.ixrenix.ThirdPartyRegisterContract;
import io.zaltevia.login.ixrenix.ThirdPartyRegisterPresenter;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.valmeto.sdk.ubt.utils.StringUtils;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for four presenter contracts. Each is built in initPresenter and answers
 * through the on* callbacks, so those callbacks run only after onCreate has wired the presenters.
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView, LoginContract.ThirdPartyView,
        GeeTestContract.GeeTestApi1View,ThirdPartyRegisterContract.ThirdPartyRegisterView {


    /**
     * Builds a plain explicit intent with no extras. Callers start it for a result to receive
     * RESULT_LOGIN_SUCCESS.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Handles code requests, password login and region choice. It is subscribed in onResume and
     * unsubscribed in onDestroy.
     */
    private LoginContract.LoginPresenter mLoginPresenter;

    /**
     * Starts social authorization for the weibo, weixin and QQ buttons.
     */
    private LoginContract.ThirdPartyPresenter mThirdPartyPresenter;

    /**
     * Fetches the captcha key that onResponseGetGeeKey passes on to the GT3 flow.
     */
    private GeeTestApi1Presenter mGeeTestApi1Presenter;

    /**
     * Registers a social account with the one-click login token in oneClickLoginCompletion.
     */
    private ThirdPartyRegisterPresenter mThirdPartyRegisterPresenter;

    /**
     * 国内地区/国际地区
     */
    private boolean mDomesticRegion;

    /**
     * 1-手机验证码登录，2-密码登录
     */
    private int mLoginType = 1;

    /**
     * 选择地区
     */
    private AppCompatTextView mTxtRegion;

    /**
     * Heading whose text changes with the mode: "手机号码" for code login and "密码登录" for password
     * login.
     */
    private AppCompatTextView mTxtTitle;

    /**
     * 手机号码输入框
     */
    private SeparatorPhoneEditView mEditNumber;

    /**
     * 隐私协议超链接
     */
    private LinearLayoutCompat mLlFandengAgreement;

    /**
     * 获取验证码，登录按钮
     */
    private DialogButton mBtnGetCode;

    /**
     * 错误提示
     */
    private AppCompatTextView mTxtErrorHint;

    /**
     * 清空手机号码
     */
    private AppCompatImageView mCleanPhone;

    /**
     * 密码登录框
     */
    private ConstraintLayout mClPwd;

    /**
     * 密码输入框
     */
    private AppCompatEditText mEditPWD;

    /**
     * 密码显示/隐藏
     */
    private AppCompatCheckBox mCbPwdVisible;

    /**
     * 登录方式切换（手机验证码登录/密码登录）
     */
    private AppCompatTextView mTxtLoginType;

    /**
     * 忘记密码
     */
    private AppCompatTextView mTxtForgetPWD;

    /**
     * 输入错误次数计数，达到3次提示密码找回方式
     */
    private int mLoginWithPWDErrorCount = 0;

    /**
     * 中间弹框显示状态记录
     */
    public static final String SHOWING_OTHER_POP = "SHOWING_OTHER_POP";

    /**
     * Name of the preferences table in which the SHOWING_OTHER_POP flag is stored.
     */
    public static final String FAN_DENG_TABLE = "FAN_DENG_TABLE";

    /**
     * 从服务器获取极验验证码使用的参数
     * 全部参数
     */
    private GT3ConfigBean gt3ConfigBean;

    /**
     * 自定义灵动验证方式使用的类
     */
    private GT3GeetestUtils gt3GeetestUtils;

    /**
     * Digits reported by the phone view's listener. This value, not the raw field text, is sent to
     * every presenter and screen. It starts empty, so the clear icon stays hidden until the
     * listener fires.
     */
    private String mPhone = "";

    /**
     * 第三方登录必要参数
     */
    private String mProvider;

    /**
     * Saved together with mProvider, mOpenId and mUnionId by onResultThirdPartyNotRegister. The
     * one-click callback reads them back later.
     */
    private String mAccessToken;

    private String mOpenId;

    private String mUnionId;

    /**
     * Request code used for the verification-code and reset-password screens. Their success result
     * codes are checked in onActivityResult.
     */
    public static final int REQUEST_LOGIN = 2001;

    /**
     * Result handed back to this screen's caller on every success path, from onActivityResult and
     * from onResultLoginSuccess.
     */
    public static final int RESULT_LOGIN_SUCCESS = 2002;

    /**
     * Request code for ThirdPartyRegisterActivity, whose success code is also accepted in
     * onActivityResult.
     */
    public static final int REQUEST_REGISTER = 2003;

    /**
     * Only a permission result with this request code can start location lookup in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_LOCATION_CODE = 2004;

    /**
     * Request code used when the one-click screen's switch-account action opens another instance
     * of this activity.
     */
    public static final int REQUEST_REGISTER_CODE = 10098;

    /**
     * Place string built by the location callback. It stays null when location is not available,
     * and password login then asks LocationHelper directly.
     */
    private String mPosition;

    /**
     * 经纬度
     */
    private String mLatitudeLongitude;


    /**
     * Views must be bound before the presenters and listeners are set up, because
     * initClickListener attaches to the fields that initView fills. Location lookup starts here
     * only if the permission is already granted; otherwise it waits for
     * onRequestPermissionsResult.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login);
        initView();
        initPresenter();
        initClickListener();
        if (!PermissionUtils.lacksPermissions(this, PermissionUtils.PERMISSION_LOCATION)) {
            initLocation();
        }
        //神策数据
        SensorDataWrapper.appNumberPageLoad("手机号登录");

    }

    /**
     * Subscribes the login presenter each time the screen comes back to the front, then moves the
     * cursor to the end of the phone field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLoginPresenter.subscribe();
        mEditNumber.setSelection(mEditNumber.getText().toString().trim().length());
    }



    /**
     * Passes every result to UMShareAPI first so social authorization can finish. Any of the three
     * success codes from the verification, registration or reset-password screens is then passed
     * up as RESULT_LOGIN_SUCCESS with the same data. A LoginSuccessEvent is also posted so that
     * other subscribers learn of the login before this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == VerifyCodeActivity.RESULT_REGISTER_OR_LOGIN_SUCCESS || resultCode == ThirdPartyRegisterActivity.RESULT_REGISTER_SUCCESS || resultCode == ResetPasswordActivity.LOGIN_SUCCESS) {
            setResult(RESULT_LOGIN_SUCCESS, data);
            EventBus.getDefault().post(new LoginSuccessEvent());
            finish();
        }
    }

    /**
     * Each presenter gets this activity both as its context and as its view.
     */
    private void initPresenter() {
        mLoginPresenter = new LoginPresenter(this, this);
        mThirdPartyPresenter = new LoginWithThirdPartyPresenter(this, this);
        mGeeTestApi1Presenter = new GeeTestApi1Presenter(this, this);
        mThirdPartyRegisterPresenter =new ThirdPartyRegisterPresenter(this,this);
    }


    /**
     * Saves the place and coordinates for later password logins. A location error is only logged,
     * which leaves both fields as they were.
     */
    private void initLocation() {
        //初始化定位
        LocationHelper.getInstance().getLocation(LoginActivity.this, new LocationHelper.LocationListener() {
            @Override
            public void locationError() {
                LogUtil.e("--->", "location error");
            }

            @Override
            public void locationSuccess(double latitude, double longitude, String province, String city,
                                        String streetName, String streetNumber) {
                LogUtil.e("--->", latitude + "\n" + longitude + "\n" + province + "\n" + city + "\n" + streetName + "\n" + streetNumber);
                // If province and city are equal, province is left out. For example, province "A",
                // city "A" and street number "12" give "A-12", while province "P" and city "C"
                // give "P-C-12".
                if (province.equals(city)) {
                    mPosition = city + "-" + streetNumber;
                } else {
                    mPosition = province + "-" + city + "-" + streetNumber;
                }
                // Longitude comes first. With latitude 39.9 and longitude 116.4 the field holds
                // "116.4,39.9".
                mLatitudeLongitude = longitude + "," + latitude;
            }
        });
    }


    @SuppressLint("CheckResult")
    private void initClickListener() {
        // The clear icon shows only while the phone field has focus and mPhone is not empty.
        // Losing focus always hides it.
        mEditNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(mPhone.length()>0){
                        mCleanPhone.setVisibility(View.VISIBLE);
                    }else {
                        mCleanPhone.setVisibility(View.GONE);
                    }
                }
                else {
                    mCleanPhone.setVisibility(View.GONE);
                }
            }
        });
        // Every change to the phone number updates mPhone, the clear icon and the button's look,
        // and clears any shown error.
        mEditNumber.setListener(new SeparatorPhoneEditView.PhoneCodeListener() {
            @Override
            public void getPhoneCode(String code) {
                LogUtil.e("---------->", code);
                mPhone = code;
                if (code.length() > 0) {
                    mCleanPhone.setVisibility(View.VISIBLE);
                } else {
                    mCleanPhone.setVisibility(View.GONE);
                }
                // In code mode the button looks active as soon as a phone number exists. In
                // password mode the password must also be non-empty. This changes only the
                // button's background and hint colour; the click handler still does its own
                // checks.
                if (mLoginType == 1) {
                    if (code.length() > 0) {
                        mBtnGetCode.setBackGround(R.drawable.normal_radius_button);
                        mBtnGetCode.setHintShowColor(R.color.sub_default_text);
                    } else {
                        mBtnGetCode.setBackGround(R.drawable.normal_radius_button_select);
                        mBtnGetCode.setHintShowColor(R.color.color_999999);
                    }
                } else {
                    if (mPhone.length() > 0 && mEditPWD.getText().toString().trim().length() > 0) {
                        mBtnGetCode.setBackGround(R.drawable.normal_radius_button);
                        mBtnGetCode.setHintShowColor(R.color.sub_default_text);
                    } else {
                        mBtnGetCode.setBackGround(R.drawable.normal_radius_button_select);
                        mBtnGetCode.setHintShowColor(R.color.color_999999);
                    }
                }
                mTxtErrorHint.setVisibility(View.GONE);
                mTxtErrorHint.setText("");
            }
        });
        // Keeps the button's look in line as the password changes. In code mode it does nothing,
        // because there the password does not matter.
        mEditPWD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mLoginType == 2) {
                    if (s.length() > 0 && mPhone.length() > 0) {
                        mBtnGetCode.setBackGround(R.drawable.normal_radius_button);
                        mBtnGetCode.setHintShowColor(R.color.sub_default_text);
                    } else {
                        mBtnGetCode.setBackGround(R.drawable.normal_radius_button_select);
                        mBtnGetCode.setHintShowColor(R.color.color_999999);
                    }
                    mTxtErrorHint.setVisibility(View.GONE);
                    mTxtErrorHint.setText("");
                }
            }
        });
        // The one main button either requests an SMS code or submits the password, depending on
        // mLoginType.
        mBtnGetCode.setOnClickListener(new DialogButton.ClickListener() {
            @Override
            public void click() {
                // Checks the raw field text rather than mPhone, so an empty field stops both modes
                // with "请输入手机号码" before any request is made.
                if (StringUtil.isNullOrEmpty(mEditNumber.getText().toString().trim())) {
                    mTxtErrorHint.setText("请输入手机号码");
                    mTxtErrorHint.setVisibility(View.VISIBLE);
                    return;
                }
                if (mLoginType == 1) {
                    //神策数据
                    SensorDataWrapper.appNumberPageClick("获取验证码");
                    // Second argument "appreg" is the code type. The three null captcha values
                    // mean a first attempt without a solved captcha.
                    mLoginPresenter.onRequestGetCode(mPhone, "appreg","",null,null,null);
                } else {
                    // After three or more counted password failures, no login request is sent. The
                    // user gets a dialog with three listeners, each followed by its label:
                    // dismiss, open password reset, or switch to code login. The counter goes back
                    // to zero only when the mode changes.
                    if (mLoginWithPWDErrorCount >= 3) {
                        DialogUtils.showConfirmDialog(LoginActivity.this, "用户名密码总输错?",
                                "试试下面的方法吧", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivityForResult(ResetPasswordActivity.
                                                createIntent(LoginActivity.this, mPhone), REQUEST_LOGIN);
                                        dialog.dismiss();
                                    }
                                }, "找回密码", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Does the same reset as switching to code mode from the
                                        // mode toggle below, but without analytics events.
                                        mLoginWithPWDErrorCount = 0;
                                        mLoginType = 1;
                                        mClPwd.setVisibility(View.GONE);
                                        mTxtForgetPWD.setVisibility(View.GONE);
                                        mBtnGetCode.setHintShow("获取验证码");
                                        mTxtLoginType.setText("密码登录");
                                        mTxtTitle.setText("手机号码");
                                        mTxtErrorHint.setVisibility(View.GONE);
                                        if (mEditNumber.getText().toString().length() > 0) {
                                            mBtnGetCode.setBackGround(R.drawable.normal_radius_button);
                                            mBtnGetCode.setHintShowColor(R.color.sub_default_text);
                                        } else {
                                            mBtnGetCode.setBackGround(R.drawable.normal_radius_button_select);
                                            mBtnGetCode.setHintShowColor(R.color.color_999999);
                                        }
                                        dialog.dismiss();
                                    }
                                }, "手机验证码登录(推荐)");
                    } else {
                        // Falls back to LocationHelper when the location callback has not filled
                        // mPosition or mLatitudeLongitude, for example when location permission
                        // was never granted.
                        mLoginPresenter.onRequestLogin(mPhone, mEditPWD.getText().toString().trim(),
                                StringUtil.isNotEmpty(mPosition)? mPosition
                                        :LocationHelper.getInstance().getLocation(LoginActivity.this), StringUtil.isNotEmpty(mLatitudeLongitude)? mLatitudeLongitude :
                                        LocationHelper.getInstance().getLocationLatitudeLongitude(LoginActivity.this));
                    }
                }
            }
        });

        // throttleFirst drops further taps for two seconds after the first one, so one quick
        // double tap cannot start two actions. The same guard is used on the other buttons except
        // the mode toggle and the clear icon.
        RxView.clicks(findViewById(R.id.img_back)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                finish();
            }
        });

        // Toggles between modes 1 and 2, always resetting the password error count. Entering
        // password mode also masks the password again by unchecking the visibility box.
        RxView.clicks(mTxtLoginType).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mLoginWithPWDErrorCount = 0;
                if (mLoginType == 1) {
                    mLoginType = 2;
                    mClPwd.setVisibility(View.VISIBLE);
                    mTxtForgetPWD.setVisibility(View.VISIBLE);
                    mBtnGetCode.setHintShow("登录");
                    mTxtLoginType.setText("验证码登录");
                    mTxtTitle.setText("密码登录");
                    mTxtErrorHint.setVisibility(View.GONE);
                    mCbPwdVisible.setChecked(false);
                    CustomEventSender.LoginTypeClickEvent("2","4");
                    if (mEditNumber.getText().toString().length() > 0 && mEditPWD.getText().toString().trim().length() > 0) {
                        mBtnGetCode.setBackGround(R.drawable.normal_radius_button);
                        mBtnGetCode.setHintShowColor(R.color.sub_default_text);
                    } else {
                        mBtnGetCode.setBackGround(R.drawable.normal_radius_button_select);
                        mBtnGetCode.setHintShowColor(R.color.color_999999);
                    }
                    SensorDataWrapper.appNumberPageClick("密码登录");
                } else {
                    mLoginType = 1;
                    mClPwd.setVisibility(View.GONE);
                    mTxtForgetPWD.setVisibility(View.GONE);
                    mBtnGetCode.setHintShow("获取验证码");
                    mTxtLoginType.setText("密码登录");
                    mTxtTitle.setText("手机号码");
                    mTxtErrorHint.setVisibility(View.GONE);
                    if (mEditNumber.getText().toString().length() > 0) {
                        mBtnGetCode.setBackGround(R.drawable.normal_radius_button);
                        mBtnGetCode.setHintShowColor(R.color.sub_default_text);
                    } else {
                        mBtnGetCode.setBackGround(R.drawable.normal_radius_button_select);
                        mBtnGetCode.setHintShowColor(R.color.color_999999);
                    }
                }
            }
        });

        // The presenter answers with onResultChooseRegion.
        RxView.clicks(mTxtRegion).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                mLoginPresenter.onRequestRegion();
            }
        });

        // The current mPhone goes to the reset screen so it can be filled in there. A successful
        // reset comes back as ResetPasswordActivity.LOGIN_SUCCESS in onActivityResult.
        RxView.clicks(mTxtForgetPWD).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                startActivityForResult(ResetPasswordActivity.
                        createIntent(LoginActivity.this, mPhone), REQUEST_LOGIN);
            }
        });

        // Emits the box's state at once on subscribe and then on each change, so the password
        // field starts with an input type that matches the box.
        RxCompoundButton.checkedChanges(mCbPwdVisible).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // Both variants combine TYPE_CLASS_TEXT with their variation. Changing the
                    // input type can move the cursor, so both branches put it back at the end.
                    mEditPWD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEditPWD.setSelection(mEditPWD.getText().toString().trim().length());
                } else {
                    mEditPWD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditPWD.setSelection(mEditPWD.getText().toString().trim().length());
                }
            }
        });

        // Each social button passes a provider number as a string (1 weibo, 2 weixin, 3 QQ)
        // together with the matching SHARE_MEDIA. The presenter answers with
        // onResultThirdPartySuccess or onResultThirdPartyNotRegister.
        RxView.clicks(findViewById(R.id.login_weibo)).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                CustomEventSender.bindAccountEvent("3","1","0");
                CustomEventSender.LoginTypeClickEvent("2","5");
                mThirdPartyPresenter.onRequestThirdParty(String.valueOf(1), SHARE_MEDIA.SINA);
                //神策数据
                SensorDataWrapper.appNumberPageClick("微博");
            }
        });

        RxView.clicks(findViewById(R.id.login_weixin)).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                CustomEventSender.bindAccountEvent("1","1","0");
                CustomEventSender.LoginTypeClickEvent("2","1");
                mThirdPartyPresenter.onRequestThirdParty(String.valueOf(2), SHARE_MEDIA.WEIXIN);
                //神策数据
                SensorDataWrapper.appNumberPageClick("微信");
            }
        });

        RxView.clicks(findViewById(R.id.login_qq)).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                CustomEventSender.bindAccountEvent("2","1","0");
                CustomEventSender.LoginTypeClickEvent("2","6");
                mThirdPartyPresenter.onRequestThirdParty(String.valueOf(3), SHARE_MEDIA.QQ);
                //神策数据
                SensorDataWrapper.appNumberPageClick("QQ");
            }
        });

        RxView.clicks(mLlFandengAgreement).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                AppLauncher.regionEulaActivity(LoginActivity.this);
                //神策数据
                SensorDataWrapper.appNumberPageClick("隐私协议");
            }
        });

        // Clearing the text also fires the phone listener, which empties mPhone and resets the
        // button look.
        RxView.clicks(mCleanPhone).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                mEditNumber.setText("");
                mCleanPhone.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The GT3 helper is created here, once per activity, and reused by customVerity each time a
     * captcha is needed.
     */
    private void initView() {
        mTxtRegion = findViewById(R.id.txt_region);
        mTxtTitle = findViewById(R.id.txt_title);
        mEditNumber = findViewById(R.id.edit_number);
        mLlFandengAgreement = findViewById(R.id.login_activity_login_ll_fandeng_agreement);
        mBtnGetCode = findViewById(R.id.db_get_code);
        mBtnGetCode.setHintShow("获取验证码");
        mBtnGetCode.setHintShowColor(R.color.color_999999);
        mTxtErrorHint = findViewById(R.id.txt_error_hint);
        mCleanPhone = findViewById(R.id.img_clean);
        mClPwd = findViewById(R.id.cl_pwd);
        mEditPWD = findViewById(R.id.edit_pwd);
        mCbPwdVisible = findViewById(R.id.cb_pwd_visible);
        mTxtLoginType = findViewById(R.id.txt_login_type);
        mTxtForgetPWD = findViewById(R.id.txt_login_forget_pwd);
        gt3GeetestUtils = new GT3GeetestUtils(this);
    }

    /**
     * Shows the error message in the hint. Every error except a NullPointerException counts toward
     * the three-failure limit on password login.
     */
    @Override
    public void onResultLoginError(Throwable t) {
        mTxtErrorHint.setText(t.getMessage());
        mTxtErrorHint.setVisibility(View.VISIBLE);
        if (!(t instanceof NullPointerException)) {
            mLoginWithPWDErrorCount++;
        }
    }

    /**
     * Returns the user info under the "userInfo" key and closes this screen. It then closes the
     * one-click login screen as well, in case loginIxreNix opened it.
     */
    @Override
    public void onResultLoginSuccess(UserInfoModel model) {
        Intent intent = new Intent();
        intent.putExtra("userInfo", model);
        setResult(RESULT_LOGIN_SUCCESS, intent);
        finish();
        AuthHelper.closeLoginActivity();
    }

    /**
     * Registration through one-click login ends the same way as a normal login.
     */
    @Override
    public void onResultRegisterSuccess(UserInfoModel model) {
        onResultLoginSuccess(model);
    }

    /**
     * Shows a toast and closes the one-click screen. This screen stays open so the user can try
     * another way.
     */
    @Override
    public void onResultRegisterFailure(Throwable t) {
        ShowToast.Short(getApplicationContext(),t.getMessage());
        AuthHelper.closeLoginActivity();
    }

    /**
     * A non-empty needLoginValidate means the account needs SMS checking, so the error message
     * goes to the verification screen as its text and "login" as its last argument. In every other
     * case the message is shown in the hint. For numbers outside the home region the region label
     * is put in front, so region text "+1" and mPhone "5551234" send "+15551234".
     */
    @Override
    public void onResultGetCodeError(String needLoginValidate, Throwable t) {
        mBtnGetCode.clickEnd(StringUtils.isNotEmpty(needLoginValidate) ? "登录" : "获取验证码");
        if (StringUtil.isNotEmpty(needLoginValidate)) {
            startActivityForResult(VerifyCodeActivity.
                    createIntent(LoginActivity.this, mDomesticRegion ? mPhone : (mTxtRegion.getText().toString() + mPhone), t.getMessage(), "login"), REQUEST_LOGIN);
        } else {
            mTxtErrorHint.setVisibility(View.VISIBLE);
            mTxtErrorHint.setText(t.getMessage());
        }
    }


    /**
     * Asks for a code again with type "login" and the notice text that the verification flow
     * receives as needLoginValidate.
     */
    @Override
    public void onResultGotoLoginValidate() {
        mLoginPresenter.onRequestGetCode(mPhone, "login",
                "您的账号已登录超过3台设备，为保障您的账号安全，本次登录需要短信验证码", null, null, null);
    }

    /**
     * needVerify starts the captcha flow, which requests the code again once solved. Otherwise the
     * verification screen opens with the notice and token, and the button label is restored.
     */
    @Override
    public void onResultGetCodeSuccess(String needLoginValidate, boolean needVerify, String token) {
        if (needVerify) {
            customVerity();
        } else {
            mBtnGetCode.clickEnd(StringUtils.isNotEmpty(needLoginValidate) ? "登录" : "获取验证码");
            mTxtErrorHint.setVisibility(View.GONE);
            mTxtErrorHint.setText("");
            startActivityForResult(VerifyCodeActivity.
                    createIntent(LoginActivity.this, mDomesticRegion ? mPhone : (mTxtRegion.getText().toString() + mPhone), needLoginValidate, token), REQUEST_LOGIN);
        }
    }

    /**
     * A new config is built for every captcha round and stored in gt3ConfigBean, which
     * onResponseGetGeeKey later fills with the key. init must come before startCustomFlow so the
     * flow has the listener and settings.
     */
    private void customVerity() {
        gt3ConfigBean = new GT3ConfigBean();
        // 设置验证模式，1：bind，2：unbind
        gt3ConfigBean.setPattern(1);
        // 点击灰色区域不消失，并设置回调函数
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setLang(null);
        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);
        gt3ConfigBean.setListener(new GT3Listener() {
            @Override
            public void onStatistics(String result) {

            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onClosed(int statusCode) {
            }

            // The key request uses the phone number in the same region-prefixed form as the
            // verification screen. The request type is "appreg".
            @Override
            public void onButtonClick() {
                if (gt3GeetestUtils != null) {
                    if (mGeeTestApi1Presenter != null) {
                        mGeeTestApi1Presenter.onRequsetGetGeeKey(LoginActivity.this, mDomesticRegion ? mPhone :
                                mTxtRegion.getText().toString() + mPhone, "appreg");
                    }
                }
            }

            // The dialog result JSON must contain geetest_challenge, geetest_validate and
            // geetest_seccode. If any is missing, a JSONException is sent to crash reporting and
            // no code request goes out.
            @Override
            public void onDialogResult(String result) {
                try {
                    if (gt3GeetestUtils != null) {
                        if (mLoginPresenter != null) {
                            JSONObject json_res = new JSONObject(result);
                            gt3GeetestUtils.dismissGeetestDialog();
                            mLoginPresenter.onRequestGetCode(mPhone,
                                    "appreg",
                                    "",
                                    json_res.getString("geetest_challenge"),
                                    json_res.getString("geetest_validate"),
                                    json_res.getString("geetest_seccode")
                            );
                        }
                    }
                } catch (JSONException e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onDialogReady(String result) {

            }

            @Override
            public void onApi1Result(String result) {

            }

            @Override
            public void onApi2Result(String result) {

            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {

            }

        });
        gt3GeetestUtils.init(gt3ConfigBean);
        gt3GeetestUtils.startCustomFlow();
    }

    /**
     * Sets the separator mode before putting mPhone back into the field, so the number is shown
     * again in the new region's format.
     */
    @Override
    public void onResultChooseRegion(String region, boolean domesticRegion) {
        mDomesticRegion = domesticRegion;
        mTxtRegion.setText(region);
        mEditNumber.setPhoneSeparator(mDomesticRegion);
        mEditNumber.setText(mPhone);
    }

    /**
     * Clears the SHOWING_OTHER_POP flag for any permission result. It starts location lookup only
     * for REQUEST_LOCATION_CODE and only when every requested permission is now held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions,
                                           @androidx.annotation.NonNull int[] grantResults) {
        setPopStatusFalse();
        if (requestCode == REQUEST_LOCATION_CODE) {
            if (!PermissionUtils.lacksPermissions(this, permissions)) {
                initLocation();
            }
        }
    }

    private void setPopStatusTrue() {
        SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), FAN_DENG_TABLE, SHOWING_OTHER_POP, true);
    }

    /**
     * Stores false under SHOWING_OTHER_POP in the FAN_DENG_TABLE preferences table.
     */
    private void setPopStatusFalse() {
        SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), FAN_DENG_TABLE, SHOWING_OTHER_POP, false);
    }

    /**
     * 关闭键盘事件
     */
    public void closeKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * One-click registration is tried only when the APP_CONFIG flag IS_XUAN_WU_INIT_SUCCESS is
     * true, the SIM operator is known and mobile data is on. The credentials are stored in fields
     * because the one-click callback needs them later. Every other case opens
     * ThirdPartyRegisterActivity with the same four values.
     */
    @Override
    public void onResultThirdPartyNotRegister(String provider, String accessToken, String openId, String unionId) {
        if (SharePreferencesUtil.getInstance().getBoolean(getApplicationContext(), "APP_CONFIG", "IS_XUAN_WU_INIT_SUCCESS")) {
            OperatorType operatorType = NetworkInfo.getOperatorType();
            if (operatorType != OperatorType.UNKNOW && operatorType != OperatorType.NOSIM) {
                if(NetWorkUtils.getMobileDataState(getApplicationContext())){
                    mProvider = provider;
                    mAccessToken =accessToken;
                    mOpenId = openId;
                    mUnionId = unionId;
                    loginIxreNix();
                }else {
                    startActivityForResult(ThirdPartyRegisterActivity.createIntent(this,provider,accessToken,openId,unionId),REQUEST_REGISTER);
                }
            } else {
                startActivityForResult(ThirdPartyRegisterActivity.createIntent(this,provider,accessToken,openId,unionId),REQUEST_REGISTER);
            }
        } else {
            startActivityForResult(ThirdPartyRegisterActivity.createIntent(this,provider,accessToken,openId,unionId),REQUEST_REGISTER);
        }
    }

    /**
     * Sets up the one-click screen in full-screen portrait with listeners for the agreement,
     * provider clause and switch-account links, then opens it. Its completion callback registers
     * the social account saved by onResultThirdPartyNotRegister.
     */
    private void loginIxreNix() {
        ConfigUI.configPortraitFullscreen(getApplicationContext(), 1);

        // 页面监听的事件
        ConfigUI.setListener(new ConfigUI.ClickEventListener() {
            @Override
            public void fandengAgreement() {
                super.fandengAgreement();
                AppLauncher.regionEulaActivity(LoginActivity.this);
            }

            @Override
            public void providerClause(String providerClause) {
                super.providerClause(providerClause);
                SkipProviderClauseEvent skipProviderClauseEvent = new SkipProviderClauseEvent();
                skipProviderClauseEvent.providerClauseUrl = providerClause;
                EventBus.getDefault().post(skipProviderClauseEvent);
            }

            @Override
            public void switchAccount() {
                super.switchAccount();
                // Opens another instance of this login screen with REQUEST_REGISTER_CODE.
                startActivityForResult(LoginActivity.createIntent(getApplicationContext()), REQUEST_REGISTER_CODE);
            }

        });

        // 带callBack的一键登录方法,oneClickLoginCompletion方法中的token为：一键登录的接口返回的token
        AuthHelper.startLoginActivity(this, null, new LoginActivityCallback() {

            // Does nothing when there is no usable SIM. Only for the CTCC operator is the auth
            // code from GlobalAuthInfo sent as the phone number; for other operators it is empty.
            // Location here always comes from LocationHelper, not from the fields filled by
            // initLocation.
            @Override
            public void oneClickLoginCompletion(String token) {
                LUtils.e("Demo", "一键登录完成");
                OperatorType operatorType = NetworkInfo.getOperatorType();
                if(operatorType == OperatorType.UNKNOW || operatorType == OperatorType.NOSIM) return;
                String phoneNumber = "";
                if(operatorType == OperatorType.CTCC){
                    //电信一键登录
                    phoneNumber = GlobalAuthInfo.getAuthCode();
                }
                String operator = OperatorType.getString(NetworkInfo.getOperatorType());
                String position ="";
                String latitude ="";
                LocationHelper locationHelper = LocationHelper.getInstance();
                if(locationHelper!=null){
                    position = locationHelper.getLocation(getApplicationContext());
                    latitude = locationHelper.getLocationLatitudeLongitude(getApplicationContext());
                }
                // The two empty strings are sent in the argument places between the social
                // credentials and the location. The presenter answers with onResultRegisterSuccess
                // or onResultRegisterFailure.
                mThirdPartyRegisterPresenter.onRequestThirdPartyRegister(mProvider,mAccessToken,mOpenId,mUnionId,"","",position,latitude,token,phoneNumber,operator);
            }

            @Override
            public void clickedCloseButton() {
                LUtils.e("Demo", "你点击了关闭/回退按钮");
            }

            @Override
            public void clickedSwitchAccountButton() {
                LUtils.e("Demo", "你点击切换账号按钮");
            }

            @Override
            public void aExceptionOccurred(JiYanException exception) {
                LUtils.e("Demo", exception.getDetail());
            }

        });
    }

    /**
     * A registered social account signs in the same way as a phone login.
     */
    @Override
    public void onResultThirdPartySuccess(UserInfoModel model) {
        onResultLoginSuccess(model);
    }

    /**
     * Stops the login presenter and frees the GT3 helper that initView created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginPresenter.unSubscribe();
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.destory();
        }
    }

    /**
     * Hides the keyboard on every way out of this screen, since all success paths and the back
     * button end by calling finish.
     */
    @Override
    public void finish() {
        closeKeyBoard(this);
        super.finish();
    }

    /**
     * Turns the key model into JSON with Gson and hands it to the config before getGeetest. This
     * relies on customVerity having created gt3ConfigBean. A JSON failure is only printed, which
     * leaves the captcha waiting.
     */
    @Override
    public void onResponseGetGeeKey(GeeApi1Model geeApi1Model) {
        Gson gson = new Gson();
        String geeApi1Json = gson.toJson(geeApi1Model);
        try {
            gt3ConfigBean.setApi1Json(new JSONObject(geeApi1Json));
            gt3GeetestUtils.getGeetest();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the captcha dialog, resets the button label for the current mode and shows the
     * failure message in the hint.
     */
    @Override
    public void onFailGetGeeKey(Throwable t) {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.dismissGeetestDialog();
        }
        mBtnGetCode.clickEnd(mLoginType == 1 ? "获取验证码" : "登录");
        mTxtErrorHint.setVisibility(View.VISIBLE);
        mTxtErrorHint.setText(t.getMessage());
    }
}
