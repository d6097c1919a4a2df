/*
 * Drives the reset-password screen, where the user enters a phone number, an SMS or voice code and
 * a new password. init wires each click and text stream through RxBinding. Code requests go to the
 * presenter, which first asks whether a challenge is needed and reports back through the View
 * callbacks. A successful send starts a 60-second countdown that locks both code buttons. The
 * confirm button validates inputs locally before asking the presenter to reset. Region picks and
 * the verify-code flow return through onActivityResult, and mPhone is kept in step with the phone
 * field by its listener and used for every request.
 */
package io.zaltevia.app.login.viewmodel.resetpassword;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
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

import io.zaltevia.app.login.LoginRouterPath.RequestCodes;
import io.zaltevia.app.login.R;
import io.zaltevia.app.login.base.BaseActivity;
import io.zaltevia.app.login.databinding.ActivityResetPasswordBinding;
import io.zaltevia.app.login.expose.jump.ILoginJumpProvider;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.model.RegionModel;
import io.zaltevia.lib.basic.util.RegionUtil;
import io.zaltevia.lib.basic.util.RxViewUtils;
import io.zaltevia.lib.basic.widget.dialog.DialogButton;
import io.zaltevia.lib.basic.widget.edittext.SeparatorPhoneEditView;
import io.zaltevia.lib.basic.widget.toolbar.ContentView;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * @Description 忘记密码（找回密码）/重置密码页
 */
@Route(path = "/login/ResetPasswordActivity")
public class ResetPasswordActivity extends BaseActivity<ResetPasswordPresenter, ActivityResetPasswordBinding> implements ResetPasswordContract.View {
    /**
     * Filled by the component injection in init, which must run before initClick because the
     * service-phone click composes with it.
     */
    @Inject
    public RxPermissions mPermissions;

    /**
     * Set from the "isDomestic" extra. It picks which service number is shown and is the region
     * flag until a region is picked on this page.
     */
    @Autowired(name = "isDomestic")
    public boolean isDomestic;

    /**
     * Starts as the "phoneNumber" extra, then the phone field's listener overwrites it; requests
     * read this value, not the field text.
     */
    @Autowired(name = "phoneNumber")
    public String mPhone;
    @Autowired(name = "regionNumber")
    public String mRegionCode;

    /**
     * Resolved by route path and used for the jumps to the region list and the verify-code page.
     */
    @Autowired(name = "/login/ILoginJumpProvider")
    public ILoginJumpProvider mLoginJumpProvider;

    /**
     * Passed as the last argument of the verify-code jump to mark this page as the caller.
     */
    public static final String FROM_RESET_PASSWORD = "ResetPassword";
    /**
     * Null until a region is picked in onActivityResult; once set, its isDomestic wins over the
     * extra in onMobileNotRegister.
     */
    private RegionModel mRegionModel;

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        // Injection comes first, since initClick composes with mPermissions, which would still be
        // null otherwise.
        getActivityComponent().inject(this);

        initView();

        initClick();

        initListener();
    }

    @Override
    public ContentView initLayoutRes() {
        return new ContentView.Builder()
                .setContentView(R.layout.activity_reset_password)
                .build();
    }

    /**
     * 初始化点击事件
     */
    @SuppressLint("CheckResult")
    private void initClick() {

        RxViewUtils.click(this, mDataBinding.acIvBack)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        finish();
                    }
                });

        RxViewUtils.click(this, mDataBinding.acTvRegion)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // A picked region is handled in onActivityResult when it arrives with
                        // RESULT_OK and the region-list request code.
                        mLoginJumpProvider.jumpRegionListActivity(ResetPasswordActivity.this);
                    }
                });

        RxViewUtils.click(this, mDataBinding.acTvGetCode)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        //判断手机号不能为空
                        if (TextUtils.isEmpty(mDataBinding.spEtPhone.getText().toString().trim())) {
                            shortShow(R.string.hint_input_phone);
                        } else {
                            // The device id and the "resetpwd" scene go with the phone and region
                            // to ask whether a challenge is required. The answer arrives in
                            // onGeeTestStatusSuccess or onGeeTestStatusFailed. The region becomes
                            // "" when the view holds no text.
                            String deviceToken = SmAntiFraud.getDeviceId();
                            mPresenter.requestGeeTestStatus(deviceToken, mPhone, mDataBinding.acTvRegion.getText() == null ? "" : mDataBinding.acTvRegion.getText().toString(), "resetpwd");
                        }
                    }
                });

        RxViewUtils.click(this, mDataBinding.acTvVoiceCode)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        // A null number from the presenter means nothing is sent. Otherwise the
                        // error hint and voice row are hidden before the request, and the voice
                        // row reappears only when a countdown completes.
                        String phone = mPresenter.getVoiceRegionMobileNum(mDataBinding.acTvRegion, mPhone);
                        if (phone != null) {
                            RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.FALSE);
                            RxView.visibility(mDataBinding.llVoice).accept(Boolean.FALSE);
                            // Reads a stored token, falling back to "TOKEN" when none is saved.
                            String token = SharePreferencesUtil.getInstance().getString(ResetPasswordActivity.this, "TOKEN_STR",
                                    "TOKEN");
                            mPresenter.requestVoiceVerificationCode(phone, token);
                        }
                    }
                });
        mDataBinding.dbGetCode.setOnClickListener(new DialogButton.ClickListener() {
            @Override
            public void click() {
                try {
                    // The checks run in a fixed order and stop at the first failure, whose message
                    // goes in the error hint. So an empty code is reported before an empty
                    // password.
                    String phone = mDataBinding.spEtPhone.getText().toString().trim();
                    String pwd = mDataBinding.acEtPassword.getText().toString().trim();
                    String code = mDataBinding.acEtCode.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.TRUE);
                        mDataBinding.acTvErrorHint.setText(R.string.hint_input_phone);
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.TRUE);
                        mDataBinding.acTvErrorHint.setText(R.string.hint_input_verify_code);
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.TRUE);
                        mDataBinding.acTvErrorHint.setText(R.string.hint_input_new_pwd);
                        return;
                    }
                    // The code must be exactly 6 characters; for example "12345" shows the retry
                    // hint.
                    if (code.length() != 6) {
                        RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.TRUE);
                        mDataBinding.acTvErrorHint.setText(R.string.hint_verify_error_retry);
                        return;
                    }
                    // Length is counted after trimming; 6 to 24 characters inclusive pass.
                    if (pwd.length() > 24 || pwd.length() < 6) {
                        RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.TRUE);
                        mDataBinding.acTvErrorHint.setText(R.string.hint_input_6_24_bit_pwd);
                        return;
                    }
                    // With n = pwd.length(), each branch must match the whole string, so it fires
                    // only when every character is a digit or every one is a letter. "123456"
                    // builds \d{5,} and matches, while "abc123" matches neither and passes.
                    if (pwd.matches("\\d{" + (pwd.length() - 1) + ",}|[a-zA-Z]{" + (pwd.length() - 1) + ",}")) {
                        RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.TRUE);
                        mDataBinding.acTvErrorHint.setText(R.string.hint_pwd_too_simple);
                        return;
                    }
                    // Reached only when every check passes. The number is built by the presenter
                    // from the region view and mPhone, and the outcome comes back in
                    // onResetPasswordSuccess or onResetPasswordFailed.
                    mPresenter.requestResetPassword(mPresenter.getRegionMobileNum(mDataBinding.acTvRegion, mPhone), code, pwd, mPresenter.mSource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // checkedChanges emits the current state on subscribe, so the field starts in the mode
        // that matches the checkbox.
        RxCompoundButton.checkedChanges(mDataBinding.acCbPwdVisible)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // true shows plain text and false masks it. Swapping the method moves the
                        // cursor, so the next line puts it back at the end of the trimmed text.
                        mDataBinding.acEtPassword.setTransformationMethod(aBoolean ? HideReturnsTransformationMethod.getInstance()
                                : PasswordTransformationMethod.getInstance());
                        mDataBinding.acEtPassword.setSelection(mDataBinding.acEtPassword.getText().toString().trim().length());
                    }
                });

        // ensure() asks for both permissions first. Opening the dialer needs neither, so it goes
        // ahead whatever the answer. The click event is sent either way.
        RxViewUtils.click(this, mDataBinding.acTvServicePhone).compose(mPermissions.ensure(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasPermission) throws Exception {
                        CustomEventSender.ClickEvent("2", "u132");
                        String phone = mDataBinding.acTvServicePhone.getText().toString().trim();
                        // Hyphens are stripped, so "123-456" dials tel:123456; an empty label
                        // opens nothing.
                        if (TextUtils.isEmpty(phone)) return;
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace("-", "")));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }, new Consumer<Throwable>() {
                    // Errors from the permission request are ignored.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        RxViewUtils.click(this, mDataBinding.acIvClear)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        mDataBinding.spEtPhone.setText(null);
                    }
                });
    }

    /**
     * 初始化UI
     */
    @SuppressLint("CheckResult")
    private void initView() {
        // Only non-empty extras prefill the views, and the cursor is placed after the number.
        if (!TextUtils.isEmpty(mPhone)) {
            mDataBinding.spEtPhone.setText(mPhone);
            mDataBinding.spEtPhone.setSelection(mPhone.length());
        }
        if (!TextUtils.isEmpty(mRegionCode)) {
            mDataBinding.acTvRegion.setText(mRegionCode);
        }


        mDataBinding.dbGetCode.setHintShow(getString(R.string.hint_confirm));
        // The underlined service number is one of two fixed strings chosen by isDomestic;
        // onActivityResult replaces it when a region is picked.
        mDataBinding.acTvServicePhone.setText(Html.fromHtml(isDomestic ? "<u>010-00000000</u>" : "<u>4000000000</u>"));
    }

    /**
     * 获取验证码后的倒计时
     */
    @SuppressLint("CheckResult")
    private void getCodeTimeCountDown() {
        mDataBinding.acEtCode.requestFocus();
        //  验证码不可用颜色灰
        mDataBinding.acTvGetCode.setTextColor(getResources().getColor(R.color.color_999999));
        //设置倒计时60秒
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Re-disabled on every tick, so both code buttons stay locked for the
                        // whole countdown.
                        mDataBinding.acTvGetCode.setEnabled(false);
                        mDataBinding.acTvVoiceCode.setEnabled(false);
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        mDataBinding.acTvGetCode.setText(getString(R.string.hint_retry_get) + (60 - aLong) + "s");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        shortShow(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // On completion the label returns to the retry text, both buttons are
                        // enabled and the colour restored. The voice row is shown here, the only
                        // place it is made visible.
                        mDataBinding.acTvGetCode.setText(R.string.hint_retry_get);
                        mDataBinding.acTvGetCode.setEnabled(true);
                        mDataBinding.acTvVoiceCode.setEnabled(true);
                        mDataBinding.acTvGetCode.setTextColor(getResources().getColor(R.color.default_text));
                        RxView.visibility(mDataBinding.llVoice)
                                .accept(true);
                    }
                });
    }

    /**
     * 输入框变化事件监听
     */
    @SuppressLint("CheckResult")
    public void initListener() {
        // Yields true only when the phone, password and code are all non-empty.
        Function3<CharSequence, CharSequence, CharSequence, Boolean> isLoginBtnUsable = new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence pwd, CharSequence code) throws Exception {
                boolean isEmpty = (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(code));
                if (isEmpty && phone.length() > 0 && pwd.length() > 0 && code.length() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        // Each textChanges stream emits the current text on subscribe, so combineLatest yields a
        // value at once and then one per edit in any field. The result only switches the button
        // background; the click still runs its own checks.
        Observable.combineLatest(RxTextView.textChanges(mDataBinding.spEtPhone),
                RxTextView.textChanges(mDataBinding.acEtPassword), RxTextView.textChanges(mDataBinding.acEtCode), isLoginBtnUsable)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        mDataBinding.dbGetCode.setBackGround(aBoolean ? io.zaltevia.app.login.R.drawable.selector_radius_button : io.zaltevia.app.login.R.drawable.selector_normal_radius_button);
                    }
                });

        RxView.focusChanges(mDataBinding.spEtPhone)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The clear icon shows only while the phone field has focus and mPhone is
                        // non-empty.
                        RxView.visibility(mDataBinding.acIvClear).accept(aBoolean && mPhone != null && mPhone.length() > 0);
                    }
                });
        mDataBinding.spEtPhone.setListener(new SeparatorPhoneEditView.PhoneCodeListener() {
            @Override
            public void getPhoneCode(String phone) {
                try {
                    // Each change updates mPhone, toggles the clear icon and clears any earlier
                    // error hint.
                    mPhone = phone;
                    RxView.visibility(mDataBinding.acIvClear).accept(mPhone != null && mPhone.length() > 0);
                    RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.FALSE);
                    mDataBinding.acTvErrorHint.setText(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 活动页面跳转回调
     * @param requestCode     跳转
     * @param resultCode      跳转后回来的结果code
     * @param data            跳转携带的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The region is read back from RegionUtil's default selection rather than from data,
            // so data need only be non-null. A region without an area code is ignored.
            if (requestCode == LoginCompManager.getLoginDataProvider().getRegionListRequestCodeData() && data != null) {
                RegionModel regionModel = RegionUtil.getDefaultSelectedRegion();
                if (regionModel != null && !TextUtils.isEmpty(regionModel.areaCode)) {
                    mRegionModel = regionModel;
                    mDataBinding.acTvRegion.setText(regionModel.areaCode);
                    // The phone separator and the service number both follow the picked region's
                    // domestic flag.
                    mDataBinding.spEtPhone.setPhoneSeparator(regionModel.isDomestic);

                    mDataBinding.acTvServicePhone.setText(Html.fromHtml(regionModel.isDomestic ? "<u>010-00000000</u>" : "<u>4000000000</u>"));
                }
            }
            // Checked separately from the region case: a RESULT_OK from the verify-code page is
            // passed to this page's caller, and this page closes.
            if (requestCode == RequestCodes.REQUEST_VERIFY_CODE) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }


    /**
     * 当Activity销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setVerityCode(String validate) {
        // Fills the code, moves the cursor to its end, then hides the dialog.
        mDataBinding.acEtCode.setText(validate);
        mDataBinding.acEtCode.setSelection(validate.length());
        hideDialog();
    }

    @Override
    public void onGeeTestStatusSuccess(GeeSendMsgModel model) {
        try {
            // When the model asks for a challenge, the presenter runs it. A null model, or one not
            // needing it, sends the SMS request directly with the last three arguments null.
            if (model != null && model.needGeetest) {
                mPresenter.customVerity(mDataBinding.acTvRegion, mPhone);
            } else {
                RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.FALSE);
                RxView.visibility(mDataBinding.llVoice).accept(Boolean.FALSE);
                mPresenter.requestVerificationCode(mPresenter.getRegionMobileNum(mDataBinding.acTvRegion, mPhone), mPresenter.mSource, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGeeTestStatusFailed(Throwable e) {
        try {
            RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.TRUE);
            mDataBinding.acTvErrorHint.setText(e.getMessage());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public void onVerificationCodeSuccess() {
        shortShow(R.string.hint_verify_send_success);
        // Both the SMS and voice paths start the same countdown.
        getCodeTimeCountDown();
    }

    @Override
    public void onVoiceVerificationCodeSuccess() {
        shortShow(R.string.hint_call_voice_code);
        getCodeTimeCountDown();
    }

    @Override
    public void onResetPasswordSuccess() {
        shortShow(R.string.hint_reset_success);
        // Closes without setting a result for the caller.
        finish();
    }

    @Override
    public void onResetPasswordFailed(Throwable e) {
        try {
            // The failure message is shown in the error hint.
            mDataBinding.acTvErrorHint.setText(e.getMessage());
            RxView.visibility(mDataBinding.acTvErrorHint).accept(Boolean.TRUE);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onMobileNotRegister() {
        // The first listener only dismisses the dialog; the second also opens the verify-code page
        // for the current number.
        DialogUtils.showConfirmDialog(this, null, getString(R.string.hint_no_register_user_verify_to_login),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.hint_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //直接登录/注册
                        boolean domestic = mRegionModel != null ? mRegionModel.isDomestic : isDomestic;
                        mLoginJumpProvider.jumpVerifyCodeActivity(ResetPasswordActivity.this, mPresenter.getRegionMobileNum(mDataBinding.acTvRegion, mPhone), "", "", "", "", "", "forgetpwd", "",
                                domestic ? "+86" : mDataBinding.acTvRegion.getText().toString(), FROM_RESET_PASSWORD);
                    }
                },
                getString(R.string.title_login_verification));
    }

}
