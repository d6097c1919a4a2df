/*
 * Phone-number login screen that switches between a verification-code mode (change-login checkbox
 * checked) and a password mode, and also offers Weibo, QQ and WeChat sign-in. UI events are bound
 * with RxBinding during init and write the phone, password and mode into the presenter's
 * phoneNumInfo and loginInfo. The main button asks the presenter for a captcha check, and the
 * presenter answers through the LoginView callbacks below, which either show an inline error or
 * navigate. All navigation goes through mLoginJumpProvider. Screens started for a result report
 * back in onActivityResult, where a successful register, reset or verify finishes this screen with
 * the same result.
 */
package io.zaltevia.app.login.viewmodel.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ishumei.smantifraud.SmAntiFraud;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxCompoundButton;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import io.zaltevia.app.login.LoginRouterPath.RequestCodes;
import io.zaltevia.app.login.R;
import io.zaltevia.app.login.base.BaseActivity;
import io.zaltevia.app.login.databinding.ActivityLoginBinding;
import io.zaltevia.app.login.entity.IxreNixEntity;
import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.app.login.viewmodel.loginguide.LoginCheckBoxHolder;
import io.zaltevia.app.login.viewmodel.oneLogin.OneKeyManager;
import io.zaltevia.baselibrary.helper.LocationHelper;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.model.RegionModel;
import io.zaltevia.lib.basic.util.AppCommonUtils;
import io.zaltevia.lib.basic.util.RegionUtil;
import io.zaltevia.lib.basic.util.RxViewUtils;
import io.zaltevia.lib.basic.widget.dialog.DialogButton;
import io.zaltevia.lib.basic.widget.edittext.SeparatorPhoneEditView;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Path under which ARouter registers and launches this screen.
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter, ActivityLoginBinding> implements LoginContract.LoginView {

    /**
     * Set by LoginActivity$$ARouter$$Autowired.inject from the provider at this path. Region list,
     * reset password, verify code, third-party register and agreement screens are all opened
     * through it, so it must be filled before any click or presenter callback runs.
     */
    @Autowired(name = "/login/ILoginJumpProvider")
    public ILoginJumpProvider mLoginJumpProvider;
    /**
     * Filled by getActivityComponent().inject(this) at the start of init, which must happen before
     * the location permission request reads it.
     */
    @Inject
    public RxPermissions mPermissions;
    private final RegionModel mSelectRegion = RegionUtil.getDefaultSelectedRegion();

    /**
     * Preference table name and key; init writes false under this key as soon as the location
     * permission answer arrives, whether the permission was granted or not.
     */
    public static final String FAN_DENG_TABLE = "FAN_DENG_TABLE";
    public static final String SHOWING_OTHER_POP = "SHOWING_OTHER_POP";

    @Override
    @SuppressLint("CheckResult")
    public void init() {
        // Must run first because mPermissions stays null until this call and is read by the
        // permission request below.
        getActivityComponent().inject(this);
        initView();
        initClick();
        initListener();

        // requestEach emits one Permission result for the single requested permission, and
        // bindToLifecycle disposes the subscription with the activity. Location is fetched only
        // when the permission is granted; the error and completion handlers do nothing.
        mPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(bindToLifecycle())
                .subscribe(permission -> {
                    SharePreferencesUtil.getInstance().putBoolean(getApplicationContext(), FAN_DENG_TABLE, SHOWING_OTHER_POP, false);
                    if (permission.granted) {
                        initLocation();
                    } else {
                        boolean showRequestPermissionRationale = permission.shouldShowRequestPermissionRationale;
                    }
                }, e -> {
                }, () -> {
                });
        // Analytics page-load event for this screen; the string is the event label.
        SensorDataWrapper.appNumberPageLoad("手机号登录");
    }


    @Override
    public ContentView initLayoutRes() {
        return new ContentView.Builder().setContentView(R.layout.activity_login).build();
    }

    /**
     * Starts the button hint in code-login wording and pulls the current region into the presenter
     * and the phone field. The checkbox subscription in initClick then rewrites these labels for
     * the actual mode.
     */
    private void initView() {
        mDataBinding.btnGetCode.setHintShow(getString(R.string.title_get_verify_code));
        updateRegion();
    }

    @SuppressLint("CheckResult")
    private void initClick() {
        // The back arrow finishes the screen, and no result is set on this path.
        RxViewUtils.click(this, mDataBinding.acIvBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                finish();
            }
        });

        // checkedChanges emits the current state on subscribe and then every change, so this
        // handler also sets up the initial mode. Checked means code login and unchecked means
        // password login. Each switch resets the password failure counter, clears the password
        // field and hides the error hint, then restyles the main button. Code mode needs only a
        // phone number; password mode needs a phone number and a non-empty stored password.
        RxCompoundButton.checkedChanges(mDataBinding.acCbChangeLogin).compose(bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean check) throws Exception {
                        mPresenter.loginInfo.isVerityCodeLogin = check;
                        mPresenter.loginInfo.mLoginWithPwdErrorCount = 0;
                        mDataBinding.acCbChangeLogin.setText(check ? R.string.title_login_password : R.string.title_login_verification);
                        mDataBinding.acTvTitle.setText(check ? R.string.title_phone : R.string.title_login_password);
                        mDataBinding.btnGetCode.setHintShow(check ? getString(R.string.title_get_verify_code) : getString(R.string.title_login));
                        RxView.visibility(mDataBinding.clPwd).accept(!check);
                        RxView.visibility(mDataBinding.acTvForgetPwd).accept(!check);
                        mDataBinding.acEtPwd.setText(null);
                        RxView.visibility(mDataBinding.acTvErrorHint).accept(false);
                        mDataBinding.acTvErrorHint.setText(null);
                        if (!check) {
                            CustomEventSender.LoginTypeClickEvent("2", "4");
                            SensorDataWrapper.appNumberPageClick("密码登录");
                            if (StringUtil.isNotEmpty(mPresenter.getPhoneNumInfo().mPhone)
                                    && mPresenter.loginInfo.passWord.length() > 0) {
                                setButtonGetCodeStyle(true);
                            } else {
                                setButtonGetCodeStyle(false);
                            }
                        } else {
                            if (StringUtil.isNotEmpty(mPresenter.getPhoneNumInfo().mPhone)) {
                                setButtonGetCodeStyle(true);
                            } else {
                                setButtonGetCodeStyle(false);
                            }
                        }
                    }
                });

        // Opens the region picker for a result. onActivityResult matches its request code and
        // calls updateRegion, which reads the chosen region back through RegionUtil.
        RxViewUtils.click(this, mDataBinding.acTvRegion).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                mLoginJumpProvider.jumpRegionListActivity(LoginActivity.this);
            }
        });

        RxViewUtils.click(this, mDataBinding.acIvClear).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                mDataBinding.acEtPhoneNumber.setText(null);
            }
        });

        // Checked shows the password in plain text and unchecked masks it. The cursor is then
        // moved to the trimmed text's length so it stays at the end after the transformation is
        // swapped; with trailing spaces it lands before them.
        RxCompoundButton.checkedChanges(mDataBinding.acCbPwdVisible).compose(bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean check) throws Exception {
                        mDataBinding.acEtPwd.setTransformationMethod(check ? HideReturnsTransformationMethod
                                .getInstance() : PasswordTransformationMethod.getInstance());
                        mDataBinding.acEtPwd.setSelection(mDataBinding.acEtPwd.getText().toString().trim()
                                .length());

                    }
                });

        // The main button is labelled get-code or login depending on the mode. It validates input
        // itself because setButtonGetCodeStyle only changes how the button looks and never blocks
        // clicks. An empty trimmed phone field shows an inline hint and stops. Code mode asks the
        // presenter for a captcha check with scene appreg. Password mode also requires a non-empty
        // password and uses scene login. Outcomes come back through onResultCheckGeeError,
        // onResultSendVerityCodeSuccess/Error and the password login callbacks.
        mDataBinding.btnGetCode.setOnClickListener(new DialogButton.ClickListener() {
            @Override
            public void click() {
                if (TextUtils.isEmpty(mDataBinding.acEtPhoneNumber.getText().toString().trim())) {
                    try {
                        RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
                        mDataBinding.acTvErrorHint.setText(R.string.hint_input_phone);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                if (mDataBinding.acCbChangeLogin.isChecked()) {
                    SensorDataWrapper.appNumberPageClick("获取验证码");
                    // The phone and area code are taken from the presenter's phoneNumInfo, which
                    // the listener in initListener and updateRegion keep in step with the field.
                    // The empty first argument and the anti-fraud device id are passed through to
                    // the presenter.
                    mPresenter.onRequestCheckGee("", SmAntiFraud.getDeviceId(), mPresenter.getPhoneNumInfo().mPhone, mPresenter.getPhoneNumInfo().getAreaCode(), "appreg");
                } else {
                    if (TextUtils.isEmpty(mDataBinding.acEtPwd.getText().toString().trim())) {
                        try {
                            RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
                            mDataBinding.acTvErrorHint.setText(R.string.hint_input_pwd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    // A manual tap always starts from a cleared flag. onGotoLoginValidate is the
                    // only method here that sets it to true, and it then re-requests the check
                    // itself.
                    if (mPresenter.isGotoLoginValidate()) {
                        mPresenter.setGotoLoginValidate(false);
                    }
                    mPresenter.onRequestCheckGee("", SmAntiFraud.getDeviceId(), mPresenter.getPhoneNumInfo().mPhone, mPresenter.getPhoneNumInfo().getAreaCode(), "login");
                }
            }
        });

        RxViewUtils.click(this, mDataBinding.acTvForgetPwd).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Passes the phone, the region code as displayed and the domestic flag so the
                // reset screen can prefill them; jumpToResetPassword builds the same call from the
                // error dialog.
                mLoginJumpProvider.jumpResetPasswordActivity(LoginActivity.this,
                        mPresenter.getPhoneNumInfo().mPhone,
                        mDataBinding.acTvRegion.getText().toString().trim(),
                        mPresenter.getPhoneNumInfo().mDomesticRegion);
            }
        });

        RxViewUtils.click(this, mDataBinding.acIvLloginWeibo).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                // Each third-party button logs analytics, asks the presenter to authorise with the
                // given platform code and share platform, and calls AuthHelper.closeLoginActivity.
                // Weibo goes ahead without an install check. QQ and WeChat below first check that
                // their client is installed and otherwise only show a toast. The share SDK needs
                // the forwarding done in onActivityResult to complete authorisation.
                CustomEventSender.bindAccountEvent("3", "1", "0");
                CustomEventSender.LoginTypeClickEvent("2", "5");
                mPresenter.requestThirdParty(String.valueOf(1), SHARE_MEDIA.SINA);
                SensorDataWrapper.appNumberPageClick("微博");
                AuthHelper.closeLoginActivity();

            }
        });
        RxViewUtils.click(this, mDataBinding.acIvLoginQq).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                CustomEventSender.bindAccountEvent("2", "1", "0");
                CustomEventSender.LoginTypeClickEvent("2", "6");
                SensorDataWrapper.appNumberPageClick("QQ");
                if (AppCommonUtils.isQQClientAvailable(getApplicationContext())) {
                    mPresenter.requestThirdParty(String.valueOf(3), SHARE_MEDIA.QQ);
                    AuthHelper.closeLoginActivity();
                } else {
                    ShowToast.Short(getApplicationContext(), "没有安装应用");
                }

            }
        });
        RxViewUtils.click(this, mDataBinding.acIvLoginWeixin).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                CustomEventSender.bindAccountEvent("1", "1", "0");
                CustomEventSender.LoginTypeClickEvent("2", "1");
                SensorDataWrapper.appNumberPageClick("微信");
                if (AppCommonUtils.isWeixinAvilible(getApplicationContext())) {
                    mPresenter.requestThirdParty(String.valueOf(2), SHARE_MEDIA.WEIXIN);
                    AuthHelper.closeLoginActivity();
                } else {
                    ShowToast.Short(getApplicationContext(), "没有安装应用");
                }
            }
        });

        RxViewUtils.click(this, mDataBinding.actLlLoginAggreement).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                mLoginJumpProvider.jumpEulaActivity();
                SensorDataWrapper.appNumberPageClick("隐私协议");
            }
        });
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // focusChanges emits the current focus at once and then on every change. The clear icon
        // shows only while the field is focused and the presenter holds a non-empty phone.
        RxView.focusChanges(mDataBinding.acEtPhoneNumber).compose(bindToLifecycle()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasFocus) throws Exception {
                RxView.visibility(mDataBinding.acIvClear).accept(hasFocus
                        && !TextUtils.isEmpty(mPresenter.getPhoneNumInfo().mPhone));
            }
        });


        // The custom phone field reports each edit here. This is where the presenter's
        // phoneNumInfo.mPhone is updated, so requests use this value rather than reading the
        // field. Any edit hides the inline error. The button is restyled from the phone alone in
        // code mode, and from the phone plus the stored password in password mode.
        mDataBinding.acEtPhoneNumber.setListener(new SeparatorPhoneEditView.PhoneCodeListener() {
            @Override
            public void getPhoneCode(String phone) {
                try {
                    mPresenter.getPhoneNumInfo().mPhone = phone;
                    RxView.visibility(mDataBinding.acIvClear).accept(!TextUtils.isEmpty(phone));
                    if (mDataBinding.acCbChangeLogin.isChecked()) {
                        setErrorHint();
                    } else {
                        if (mPresenter.getPhoneNumInfo().mPhone.length() > 0
                                && mPresenter.loginInfo.passWord.length() > 0) {
                            setButtonGetCodeStyle(true);
                        } else {
                            setButtonGetCodeStyle(false);
                        }

                    }
                    RxView.visibility(mDataBinding.acTvErrorHint).accept(false);
                    mDataBinding.acTvErrorHint.setText(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // textChanges emits the current text on subscribe and after every edit, and the trimmed
        // password is stored in the presenter in both modes. In password mode, a non-empty edit
        // hides the error and restyles the button through setErrorHint; its phone-only check is
        // enough because the password is known to be non-empty. A whitespace-only entry passes the
        // length test even though the stored password is empty, and clearing the field leaves the
        // style as it was.
        RxTextView.textChanges(mDataBinding.acEtPwd).compose(bindToLifecycle()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mPresenter.loginInfo.passWord = mDataBinding.acEtPwd.getText().toString().trim();
                if (!mDataBinding.acCbChangeLogin.isChecked()) {
                    if (charSequence.length() > 0) {
                        setErrorHint();
                        RxView.visibility(mDataBinding.acTvErrorHint).accept(false);
                        mDataBinding.acTvErrorHint.setText(null);
                    }
                }
            }
        });
    }

    /**
     * 初始化获取位置信息
     */
    private void initLocation() {
        LocationHelper.getInstance().getLocation(this, new LocationHelper.LocationListener() {
            @Override
            public void locationSuccess(double longitude, double latitude, String province, String city,
                                        String district, String address) {
                LogUtil.e("address--->", longitude + "\n"
                        + latitude + "\n"
                        + province + "\n"
                        + city + "\n"
                        + district + "\n"
                        + address);
                // Builds a dash-joined address and drops the city when it equals the province.
                // Province Beijing, city Beijing, address X gives Beijing-X, while Guangdong,
                // Shenzhen, X gives Guangdong-Shenzhen-X. Coordinates are written latitude first,
                // for example 22.5,114.0.
                String toAddress;
                if (province.equals(city)) {
                    toAddress = city + "-" + address;
                } else {
                    toAddress = province + "-" + city + "-" + address;
                }
                String coordinates = latitude + "," + longitude;
                // Handed to the presenter. locationError only logs and passes nothing to the
                // presenter.
                mPresenter.setLocationInfo(toAddress, coordinates);
            }

            @Override
            public void locationError() {
                LogUtil.e("address--->", "location error");
            }
        });

    }
    @Override
    public void onResultPasswordLoginSuccess(UserInfoModel user) {
        // Shared success exit for password, register and third-party login; the latter two call it
        // after their own check-state change. It returns the user under the extra key userInfo
        // with RESULT_OK, finishes, then calls AuthHelper.closeLoginActivity.
        LoginCheckBoxHolder.loginSuccessChangeCheckState();
        Intent data = new Intent();
        data.putExtra("userInfo",  user);
        setResult(RESULT_OK, data);
        finish();
        AuthHelper.closeLoginActivity();
    }

    @Override
    public void onResultPasswordLoginError(Throwable e) {
        try {
            mDataBinding.acTvErrorHint.setText(e.getMessage());
            RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
            // A NullPointerException still shows its message but is not counted. The count is
            // incremented before the dialog check, so it first appears on the third counted failure.
            if (!(e instanceof NullPointerException)) {
                mPresenter.loginInfo.mLoginWithPwdErrorCount++;
                maybeDisplayBlockDialog();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 密码登录错误三次提示弹窗
     */
    private void maybeDisplayBlockDialog() {
        // Threshold of three counted failures. The counter is not reset when the dialog is
        // cancelled, so each further counted failure (4, 5, ...) shows it again. It resets only on
        // a mode switch or through switchToCodeLogin.
        if (mPresenter.loginInfo.mLoginWithPwdErrorCount >= 3) {
            // Three choices: cancel just dismisses, retrieve password opens the reset screen, and
            // the recommended choice switches to code login.
            DialogUtils.showConfirmDialog(this,
                    getString(R.string.dialog_user_input_always_error),
                    getString(R.string.dialog_try_next_way),
                    (dialog, which) -> dialog.dismiss(), getString(R.string.base_cancel),
                    (dialog, which) -> jumpToResetPassword(dialog, which), getString(R.string.dialog_retrieve_pwd),
                    (dialog, which) -> switchToCodeLogin(dialog, which), getString(R.string.dialog_recommend_verification_login));
        }
    }

    /**
     * Checking the box fires the checkedChanges handler in initClick, which performs the full
     * switch to code mode: labels, cleared password and counter reset. That handler also repeats
     * the hides done here. An exception is logged and skips the dismiss, leaving the dialog open.
     */
    private void switchToCodeLogin(DialogInterface dialog, int which) {
        try {
            mPresenter.loginInfo.mLoginWithPwdErrorCount = 0;
            RxView.visibility(mDataBinding.clPwd).accept(false);
            RxView.visibility(mDataBinding.acTvForgetPwd).accept(false);
            RxView.visibility(mDataBinding.acTvErrorHint).accept(false);
            mDataBinding.acCbChangeLogin.setChecked(true);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpToResetPassword(DialogInterface dialog, int which) {
        mLoginJumpProvider.jumpResetPasswordActivity(LoginActivity.this,
                mPresenter.getPhoneNumInfo().mPhone, mDataBinding.acTvRegion.getText().toString().trim(),
                mPresenter.getPhoneNumInfo().mDomesticRegion);
        dialog.dismiss();
    }

    @Override
    public void onResultCheckGeeError(String message, Throwable throwable) {
        // A non-empty message still leads to the verify-code screen, passing the throwable's
        // message, the fixed scene login, and the presenter's smsToken (or an empty string when no
        // model is held). An empty message shows the throwable's message inline instead. Both
        // branches read throwable, so it must be non-null.
        if (!TextUtils.isEmpty(message)) {
            mLoginJumpProvider.jumpVerifyCodeActivity(LoginActivity.this,
                    mPresenter.getPhoneNumInfo().mPhone,
                    throwable.getMessage(),
                    "",
                    "",
                    "",
                    "",
                    "login",
                    mPresenter.getmGeeSendMsgModel() != null ? mPresenter.getmGeeSendMsgModel().smsToken : "",
                    mPresenter.getPhoneNumInfo().getAreaCode(), "");
        } else {
            try {
                RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
                mDataBinding.acTvErrorHint.setText(throwable.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResultSendVerityCodeSuccess(String message, GeeSendMsgModel model, String type) {
        try {
            // clickEnd restores the button with the login label when a message came back and the
            // get-code label otherwise. The navigation below carries the caller's type as the
            // scene, unlike onResultCheckGeeError's fixed login.
            mDataBinding.btnGetCode.clickEnd(!TextUtils.isEmpty(message) ? getString(R.string.title_login) : getString(R.string.title_get_verify_code));
            RxView.visibility(mDataBinding.acTvErrorHint).accept(false);
            mDataBinding.acTvErrorHint.setText(null);
            mLoginJumpProvider.jumpVerifyCodeActivity(LoginActivity.this,
                    mPresenter.getPhoneNumInfo().mPhone, message,
                    "",
                    "",
                    "",
                    "",
                    type,
                    mPresenter.getmGeeSendMsgModel() != null ? mPresenter.getmGeeSendMsgModel().smsToken : "",
                    mPresenter.getPhoneNumInfo().getAreaCode(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultSendVerityCodeError(String message, Throwable throwable, String type) {
        // Uses the same label rule as the success callback. With a message it still opens the
        // verify-code screen with the given type; otherwise the throwable's message is shown
        // inline.
        mDataBinding.btnGetCode.clickEnd(!TextUtils.isEmpty(message) ? getString(R.string.title_login) : getString(R.string.title_get_verify_code));
        if (!TextUtils.isEmpty(message)) {
            mLoginJumpProvider.jumpVerifyCodeActivity(LoginActivity.this,
                    mPresenter.getPhoneNumInfo().mPhone,
                    message,
                    "",
                    "",
                    "",
                    "",
                    type,
                    mPresenter.getmGeeSendMsgModel() != null ? mPresenter.getmGeeSendMsgModel().smsToken : "",
                    mPresenter.getPhoneNumInfo().getAreaCode(), "");
        } else {
            try {
                RxView.visibility(mDataBinding.acTvErrorHint).accept(true);
                mDataBinding.acTvErrorHint.setText(throwable.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first and for every result code, so the share SDK can finish third-party
        // authorisation started by requestThirdParty.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The region request code comes from the login data provider at run time, so it is
            // compared with if rather than a switch; data must also be non-null.
            if (requestCode ==
                    LoginCompManager.getLoginDataProvider().getRegionListRequestCodeData() && null != data) {
                updateRegion();
            }

            // A successful register, password reset or code verification means login finished on
            // that screen. The result data is passed on unchanged to this screen's caller, and the
            // screen closes.
            if (requestCode == RequestCodes.REQUEST_REGISTER_CODE
                    || requestCode == RequestCodes.REQUEST_REST_PASSWORD_CODE
                    || requestCode == RequestCodes.REQUEST_VERIFY_CODE) {
                AuthHelper.closeLoginActivity();
                setResult(RESULT_OK, data);
                finish();
            }


        }
    }

    /**
     * Re-reads the selected region; a null region or an empty area code leaves phoneNumInfo and
     * the views unchanged. The separator rule is set before the phone is written back, so the
     * rewrite happens under the new rule. Runs from initView, from onResume and after a
     * region-list result.
     */
    private void updateRegion() {
        RegionModel newRegion = RegionUtil.getDefaultSelectedRegion();
        if (newRegion != null && !TextUtils.isEmpty(newRegion.areaCode)) {
            mPresenter.getPhoneNumInfo().mDomesticRegion = newRegion.isDomestic;
            mPresenter.getPhoneNumInfo().areaCode = newRegion.areaCode;
            mDataBinding.acTvRegion.setText(mPresenter.getPhoneNumInfo().areaCode);
            mDataBinding.acEtPhoneNumber.setPhoneSeparator(mPresenter.getPhoneNumInfo().mDomesticRegion);
            mDataBinding.acEtPhoneNumber.setText(mPresenter.getPhoneNumInfo().mPhone);
        }
    }

    /**
     * Only the background and hint colour change. The button stays clickable either way, which is
     * why its click handler validates input.
     */
    private void setButtonGetCodeStyle(boolean isEnable) {
        if (isEnable) {
            mDataBinding.btnGetCode.setBackGround(R.drawable.selector_radius_button);
            mDataBinding.btnGetCode.setHintShowColor(R.color.sub_default_text);
        } else {
            mDataBinding.btnGetCode.setBackGround(R.drawable.selector_normal_radius_button);
            mDataBinding.btnGetCode.setHintShowColor(R.color.color_999999);
        }
    }

    /**
     * Styles the button from the phone alone: a non-empty phone gives the enabled look and an
     * empty one the disabled look.
     */
    private void setErrorHint() {
        if (StringUtil.isNotEmpty(mPresenter.getPhoneNumInfo().mPhone)) {
            setButtonGetCodeStyle(true);
        } else {
            setButtonGetCodeStyle(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the cursor after the trimmed phone text, so an all-space field gets position 0.
        // updateRegion runs on every resume, not only after a region-list result.
        if (!TextUtils.isEmpty(mDataBinding.acEtPhoneNumber.getText())) {
            mDataBinding.acEtPhoneNumber.setSelection(mDataBinding.acEtPhoneNumber.getText().toString().trim().length());
        }
        updateRegion();
    }

    @Override
    public void onResponseRegisterSuccess(UserInfoModel userInfoModel) {
        LoginCheckBoxHolder.loginSuccessChangeCheckState();
        onResultPasswordLoginSuccess(userInfoModel);
    }

    @Override
    public void onResponseRegisterFailed(Throwable throwable) {
        ShowToast.Short(getApplicationContext(), throwable.getMessage());
    }

    @Override
    public void reFreshTextHint(String text) {
        // Restores the button label with the same rule as the send-code callbacks and hides the
        // inline error.
        mDataBinding.btnGetCode.clickEnd(!TextUtils.isEmpty(text) ? getString(R.string.title_login)
                : getString(R.string.title_get_verify_code));
        try {
            RxView.visibility(mDataBinding.acTvErrorHint).accept(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDataBinding.acTvErrorHint.setText(null);
    }

    @Override
    public void onThirdPartyNotRegister(IxreNixEntity entity) {
        // Handles a third-party account that has no registration. If the carrier is unknown, there
        // is no SIM, or one-key login is unavailable, the third-party register screen opens with
        // the entity's provider, token, openid and unionId. Otherwise the presenter attempts
        // one-key login with scene oauth.
        boolean isOneLogin = OneKeyManager.getInstance().checkCanOneLogin(getApplicationContext());
        OperatorType operatorType = NetworkInfo.getOperatorType();
        if (operatorType == OperatorType.UNKNOW
                || operatorType == OperatorType.NOSIM || !isOneLogin) {
            mLoginJumpProvider.jumpThirdPartyRegisterActivity(LoginActivity.this,
                    entity.provider, entity.accessToken, entity.openid, entity.unionId);
        } else {
            mPresenter.loginIxreNix(LoginActivity.this, entity, "oauth");
        }
    }

    @Override
    public void onGotoLoginValidate() {
        // Sets the flag before requesting a captcha check with scene login. The next manual tap of
        // the main button in password mode clears it.
        mPresenter.setGotoLoginValidate(true);
        mPresenter.onRequestCheckGee("", SmAntiFraud.getDeviceId(), mPresenter.getPhoneNumInfo().mPhone, mPresenter.getPhoneNumInfo().getAreaCode(), "login");
    }

    @Override
    public void onThirdPartySuccess(UserInfoModel userInfo) {
        LoginCheckBoxHolder.loginSuccessChangeCheckState();
        onResultPasswordLoginSuccess(userInfo);
    }

    @Override
    public void onJumpLoginActivity() {
        mLoginJumpProvider.jumpLoginActivity(LoginActivity.this);
    }

    @Override
    public void onJumpThirdPartyRegisterActivity(IxreNixEntity ixreNixEntity) {
        // Opens the same register screen as the fallback in onThirdPartyNotRegister, with the same
        // four entity fields.
        mLoginJumpProvider.jumpThirdPartyRegisterActivity(LoginActivity.this,
                ixreNixEntity.provider, ixreNixEntity.accessToken, ixreNixEntity.openid, ixreNixEntity.unionId);
    }
}
