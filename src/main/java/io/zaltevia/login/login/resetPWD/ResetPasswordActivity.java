/*
 * Drives a password-reset screen where the user enters a phone number, requests an SMS or voice
 * code, then submits the code and a new password through ResetPasswordPresenter. A code request
 * first asks GeeTestStatusPresenter whether a captcha is needed. If so, the GT3 flow runs: it gets
 * its config through GeeTestApi1Presenter and sends its result fields with the code request; if
 * not, the code is requested with null captcha fields. The presenters answer through this class's
 * view callbacks, which start a 60-second resend countdown, show errors or close the screen.
 * mPhone and mSelectRegion are shared state read by each code and reset request. An unregistered
 * number can lead to VerifyCodeActivity, whose success result is forwarded to this screen's
 * caller.
 */
package io.zaltevia.login.login.resetPWD;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxCompoundButton;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.DialogButton;
import io.zaltevia.baselibrary.view.edittext.SeparatorPhoneEditView;
import io.zaltevia.login.LoginLauncher;
import io.zaltevia.login.R;
import io.zaltevia.login.code.VerifyCodeActivity;
import io.zaltevia.login.geetest.GeeTestApi1Presenter;
import io.zaltevia.login.geetest.GeeTestContract;
import io.zaltevia.login.geetest.GeeTestStatusContract;
import io.zaltevia.login.geetest.GeeTestStatusPresenter;
import io.zaltevia.login.helper.RegionUtil;
import io.zaltevia.login.model.GeeApi1Model;
import io.zaltevia.login.model.GeeTestStatusModel;
import io.zaltevia.login.model.Region;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码页面
 */

@SuppressWarnings({"unused", "ConstantConditions"})
public class ResetPasswordActivity extends BaseActivity implements ResetPasswordContract.ResetPasswordView, GeeTestContract.GeeTestApi1View, GeeTestStatusContract.GeeTestStatusView {

    // Result code this activity sets when VerifyCodeActivity returns its success code; that
    // activity's data Intent is passed on as the result data.
    public final static int LOGIN_SUCCESS = 2908;

    // Intent extra key: createIntent stores the phone number under it and findViews reads it back
    // into mPhone.
    public final static String PONE_NUMBER = "phoneNumber";

    private GeeTestApi1Presenter mGeeTestApi1Presenter;
    private GeeTestStatusPresenter mGeeTestStatusPresenter;

    private ResetPasswordPresenter mPresenter;
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;

    // Region shown in mTxtRegion. isDomestic decides the service number, the separator formatting,
    // and whether the area code is prefixed to the number sent to the captcha key request and the
    // verify-code screen. The region picker replaces it only when the chosen name resolves to a
    // region.
    private Region mSelectRegion = RegionUtil.getDefaultSelectedRegion();

    private AppCompatTextView mTxtGetCode,mTxtRegion, mTxtErrorHint, mTxtVoiceCode,mTxtServicePhone;

    private AppCompatEditText mEditCode, mEditPWD;
    private AppCompatImageView mImgClean;
    private AppCompatCheckBox mCbPWDisible;
    private SeparatorPhoneEditView mEditNumber;
    private DialogButton mDbGetCode;

    // Current phone number. It is seeded from the intent extra, replaced by each getPhoneCode
    // callback from mEditNumber, and read by the request getters and the clean-icon logic.
    private String mPhone;

    private String TAG = ResetPasswordActivity.class.getSimpleName();

    // mobile becomes the initial mPhone. findViews calls length() on it, so callers must pass a
    // non-null string.
    public static Intent createIntent(Activity context, String mobile) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(PONE_NUMBER, mobile);
        return intent;
    }

    // Builds the captcha config and starts the custom flow; it is called only from
    // onResponseGeeTestStatus when status is 1. The listener drives the rest of the flow:
    // onButtonClick requests the api1 config, which is handled in onResponseGetGeeKey, and
    // onDialogResult requests the SMS code with the three result fields. gt3GeetestUtils must
    // already have been created in onCreate, because init is called on it directly.
    private void customVerity() {

        gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setCanceledOnTouchOutside(false);// 点击灰色区域不消失
        gt3ConfigBean.setLang(null);
        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);
        gt3ConfigBean.setListener(new GT3Listener() {
            @Override
            public void onButtonClick() {
                if (gt3GeetestUtils != null && mGeeTestApi1Presenter != null) {
                    // For non-domestic regions getRegionMobileNum adds the area code. "forgetpwd"
                    // is the same scene string later passed with the code request.
                    mGeeTestApi1Presenter.onRequsetGetGeeKey(ResetPasswordActivity.this, getRegionMobileNum(),
                            "forgetpwd");
                }
            }

            @Override
            public void onDialogResult(String result) {
                if (gt3GeetestUtils != null && mPresenter != null) {
                    Log.e(TAG, "GT3BaseListener-->onDialogResult-->" + result);
                    try {
                        // If the result is not JSON, parsing throws before dismissGeetestDialog
                        // and the dialog stays open. If a key is missing, getString throws after
                        // the dialog and hints are already hidden, and no code request is made.
                        final JSONObject object = new JSONObject(result);
                        gt3GeetestUtils.dismissGeetestDialog();
                        // The error hint and voice-code link stay hidden while a new code is
                        // pending; the countdown's completion shows the voice link again.
                        mTxtErrorHint.setVisibility(View.GONE);
                        mTxtVoiceCode.setVisibility(View.GONE);
                        mPresenter.onRequestVerificationCode(mSelectRegion, getMobileNumber(), "forgetpwd",
                                object.getString("geetest_challenge"), object.getString("geetest_validate"),
                                object.getString("geetest_seccode"));
                    } catch (JSONException e) {
                        // Reported to the crash SDK as a handled exception; the user sees no
                        // message.
                        CrashReport.postCatchedException(e);
                        e.printStackTrace();
                    }
                }
            }

            // The remaining callbacks only log, so the flow moves forward only through
            // onButtonClick and onDialogResult.
            @Override
            public void onDialogReady(String s) {
                Log.e(TAG, "GT3BaseListener-->onDialogReady-->" + s);
            }


            @Override
            public void onApi1Result(String result) {
                Log.e(TAG, "GT3BaseListener-->onApi1Result-->" + result);
            }

            @Override
            public void onApi2Result(String s) {
                Log.e(TAG, "GT3BaseListener-->onApi2Result-->" + s);

            }

            @Override
            public void onClosed(int i) {
                Log.e(TAG, "GT3BaseListener-->onClosed-->" + i);
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                Log.e(TAG, "GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());
            }

            @Override
            public void onStatistics(String result) {
                Log.e(TAG, "GT3BaseListener-->onStatistics-->" + result);
            }

            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "GT3BaseListener-->onSuccess-->" + s);
            }


        });

        // init must come before startCustomFlow. The config's api1 JSON is filled in later by
        // onResponseGetGeeKey, which then calls getGeetest.
        gt3GeetestUtils.init(gt3ConfigBean);
        gt3GeetestUtils.startCustomFlow();
    }

    // Uses normal_radius_button when phone, password and code are all non-empty, and
    // normal_radius_button_select otherwise. Only the code and password watchers call it, so
    // editing just the phone number does not refresh the background.
    private void editChange() {

        if (mPhone.length() > 0 && (mEditPWD.getText().toString().length() > 0)
                && (mEditCode.getText().toString().length() > 0)) {
            mDbGetCode.setBackGround(R.drawable.normal_radius_button);
        } else {
            mDbGetCode.setBackGround(R.drawable.normal_radius_button_select);

        }

    }

    // Binds the views, shows the default region's code and matching service number, then seeds
    // mPhone from the intent and places the cursor at the end of the number.
    private void findViews() {

        mTxtRegion = findViewById(R.id.txt_region);
        mEditNumber = findViewById(R.id.edit_number);
        mImgClean = findViewById(R.id.img_clean);
        mTxtGetCode = findViewById(R.id.txt_get_code);
        mEditCode = findViewById(R.id.edit_code);
        mTxtRegion = findViewById(R.id.txt_region);
        mTxtRegion = findViewById(R.id.txt_region);
        mEditPWD = findViewById(R.id.edit_pwd);
        mCbPWDisible = findViewById(R.id.cb_pwd_visible);
        mTxtErrorHint = findViewById(R.id.txt_error_hint);
        mTxtVoiceCode = findViewById(R.id.txt_voice_code);
        mDbGetCode = findViewById(R.id.db_get_code);
        mTxtServicePhone = findViewById(R.id.txt_service_phone);

        mDbGetCode.setHintShow("确认");
        mTxtRegion.setText(mSelectRegion.areaCode);
        // The service number shown depends on isDomestic; the region picker repeats this choice
        // when the region changes.
        if (mSelectRegion.isDomestic) {
            mTxtServicePhone.setText(Html.fromHtml("<u>" + "4000000000" + "</u>"));
        } else {
            mTxtServicePhone.setText(Html.fromHtml("<u>" + "021-00000000" + "</u>"));
        }
        // mPhone must be set here, before initClickListener installs the focus listener that reads
        // it.
        mPhone = getIntent().getStringExtra(PONE_NUMBER);

        if (mPhone.length() > 0) {
            mImgClean.setVisibility(View.VISIBLE);
        }
        mEditNumber.setText(mPhone);
        mEditNumber.setSelection(mEditNumber.getText().toString().trim().length());

    }

    // Locks both code links while a resend countdown runs and restores them when it completes.
    private void getCodeTimeCountDown() {
        mEditCode.requestFocus();
        mTxtGetCode.setTextColor(getResources().getColor(R.color.color_999999));
        // interval emits 0, 1, 2… and take(60) keeps 60 ticks. Ticks arrive on a background
        // scheduler, so observeOn moves them to the main thread before views are touched. doOnNext
        // re-disables both links on every tick, keeping them off for the whole countdown.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(60).compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                mTxtGetCode.setEnabled(false);
                mTxtVoiceCode.setEnabled(false);
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {

                // Tick 0 shows "60s" and tick 59 shows "1s".
                mTxtGetCode.setText("重新获取" + (60 - aLong) + "s");

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ShowToast.Short(ResetPasswordActivity.this, throwable.getMessage());
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // Runs right after the 60th tick (value 59, at about 59 s), so "1s" is replaced
                // almost at once by the plain label, the normal colour and re-enabled links.
                mTxtGetCode.setText("重新获取");
                mTxtGetCode.setEnabled(true);
                mTxtVoiceCode.setEnabled(true);
                mTxtGetCode.setTextColor(getResources().getColor(R.color.default_text));

                mTxtVoiceCode.setVisibility(View.VISIBLE);
            }
        });
    }

    // Wires every input. Phone text flows into mPhone through getPhoneCode, code and password
    // edits refresh the confirm button, and Rx click streams handle region picking, code requests,
    // voice codes, reset, back, password visibility, dialing and clearing.
    private void initClickListener() {
        mEditNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clean icon shows only while the field is focused and a number is present.
                if (hasFocus && mPhone.length() > 0) {
                    mImgClean.setVisibility(View.VISIBLE);
                } else {
                    mImgClean.setVisibility(View.GONE);
                }

            }
        });

        mEditNumber.setListener(new SeparatorPhoneEditView.PhoneCodeListener() {
            @Override
            public void getPhoneCode(String currentCode) {

                mPhone = currentCode;

                if (currentCode.length() == 0) {
                    mImgClean.setVisibility(View.GONE);
                } else {
                    mImgClean.setVisibility(View.VISIBLE);
                }
                // Editing the number clears any earlier error text.
                mTxtErrorHint.setVisibility(View.GONE);

                mTxtErrorHint.setText("");
            }
        });

        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editChange();
            }
        });
        mEditPWD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editChange();
            }
        });

        RxView.clicks(mTxtRegion)
                .flatMap(new Function<Object, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Object o) throws Exception {
                        // Each click opens the region list through LoginLauncher and waits for the
                        // chosen region name.
                        return LoginLauncher.regionListActivity(ResetPasswordActivity.this);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String areaName) throws Exception {
                        Region region = RegionUtil.getRegionByName(areaName);
                        // A name that RegionUtil cannot resolve leaves the current region and
                        // labels as they were.
                        if (region == null) {
                            return;
                        }
                        mSelectRegion = region;
                        mTxtRegion.setText(mSelectRegion.areaCode);
                        // Turns the number field's separator formatting on or off to match the
                        // chosen region.
                        mEditNumber.setPhoneSeparator(mSelectRegion.isDomestic);
                        if (mSelectRegion.isDomestic) {
                            mTxtServicePhone.setText(Html.fromHtml("<u>" + "4000000000" + "</u>"));
                        } else {
                            mTxtServicePhone.setText(Html.fromHtml("<u>" + "021-00000000" + "</u>"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        RxView.clicks(mTxtGetCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A code request starts with the captcha status check, not the code itself. The
                // loading dialog is hidden in onResponseGeeTestStatus or OnFailGeeTestStatus.
                showLoadingDialog();
                mGeeTestStatusPresenter.onRequestGeeTestStatus(ResetPasswordActivity.this);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        RxView.clicks(mTxtVoiceCode).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mTxtErrorHint.setVisibility(View.GONE);
                mTxtVoiceCode.setVisibility(View.GONE);
                // Voice codes skip the captcha and go straight to the presenter; on success the
                // same countdown runs.
                mPresenter.onRequestVoiceVerificationCode(mSelectRegion, getMobileNumber());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        mDbGetCode.setOnClickListener(new DialogButton.ClickListener() {
            @Override
            public void click() {
                // Submits mPhone and the raw, untrimmed field text. The outcome arrives in
                // onResetPasswordSuccess or onResetPasswordError.
                mPresenter.onRequestResetPassword(mSelectRegion, getMobileNumber(), getVerificationCode(),
                        getNewPassword());
            }
        });
        // throttleFirst lets one back tap through and ignores further taps for the next 2 seconds.
        RxView.clicks(findViewById(R.id.img_back)).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        finish();
                    }
                });
        RxCompoundButton.checkedChanges(mCbPWDisible).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                // Checked shows the password as plain text, unchecked masks it. Changing the input
                // type can move the cursor, so the selection is put back at the end in both
                // branches.
                if (aBoolean) {
                    mEditPWD.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEditPWD.setSelection(mEditPWD.getText().toString().trim().length());
                } else {
                    mEditPWD.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditPWD.setSelection(mEditPWD.getText().toString().trim().length());
                }
            }
        });
        //拨打客服电话
        RxView.clicks(mTxtServicePhone).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        CustomEventSender.ClickEvent("2","u132");

                        // Missing CALL_PHONE and READ_PHONE_STATE permissions are asked for
                        // (request code 100). Opening the dialer needs neither, so it goes ahead.
                        List<String> list = requestPermissions();
                        if (list.size() != 0) {
                            ActivityCompat.requestPermissions(ResetPasswordActivity.this, list.toArray(new String[]{}), 100);
                        }
                        // The number is read from the label, so it follows the current region's
                        // service number. Dashes are removed, so "021-00000000" becomes
                        // "tel:02100000000".
                        String phoneNumbersS = mTxtServicePhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneNumbersS)) {
                            return;
                        }
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumbersS.replace("-","")));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        // 清除输入手机号码
        RxView.clicks(mImgClean).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                mEditNumber.setText("");
                // The icon is hidden here directly rather than waiting for the phone listener.
                mImgClean.setVisibility(View.GONE);
            }
        });


    }

    // Returns, in order, whichever of CALL_PHONE and READ_PHONE_STATE are not yet granted; an
    // empty list means there is nothing to ask for.
    private List<String> requestPermissions() {
        String[] permissions = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
        List<String> mNeedRequestPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPermissionList.add(permission);
            }
        }
        return mNeedRequestPermissionList;
    }

    // If the status check fails, the loading dialog closes and the SDK's failure dialog appears;
    // no code is requested.
    @Override
    public void OnFailGeeTestStatus(Throwable e) {
        hideLoadingDialog();
        if(gt3GeetestUtils != null){
            gt3GeetestUtils.showFailedDialog();
        }
    }

    public String getMobileNumber() {
        return mPhone;
    }

    public String getNewPassword() {
        return mEditPWD.getText().toString();
    }

    // Number sent for the captcha config. It is bare for a missing or domestic region and areaCode
    // + mPhone otherwise; for example, areaCode "A" and mPhone "123" give "A123".
    public String getRegionMobileNum() {
        if (mSelectRegion == null) {
            return mPhone;
        }
        if (mSelectRegion.isDomestic) {
            return mPhone;
        } else {
            return mSelectRegion.areaCode + mPhone;
        }
    }

    public String getVerificationCode() {
        return mEditCode.getText().toString();
    }

    // Only VerifyCodeActivity's success code is acted on, whatever the requestCode: it is re-sent
    // to this screen's caller as LOGIN_SUCCESS with the same data, and this screen closes. Any
    // other result leaves the screen open.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == VerifyCodeActivity.RESULT_REGISTER_OR_LOGIN_SUCCESS) {
            setResult(LOGIN_SUCCESS, data);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity_forget_password);

        // The presenters and captcha helper are created before findViews and initClickListener, so
        // the listeners wired there find them already set.
        mPresenter = new ResetPasswordPresenter(this, this);
        mGeeTestApi1Presenter = new GeeTestApi1Presenter(this,this);
        mGeeTestStatusPresenter = new GeeTestStatusPresenter(this,this);
        gt3GeetestUtils = new GT3GeetestUtils(this);
        findViews();

        initClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(gt3GeetestUtils != null){
            // Releases the captcha helper created in onCreate.
            gt3GeetestUtils.destory();
        }
    }

    @Override
    public void onRequestVerificationCodeSuccess() {
        // Both code-success callbacks start the same 60-second countdown.
        ShowToast.Short(this, "验证码已发送");
        getCodeTimeCountDown();

    }

    @Override
    public void onRequestVoiceVerificationCodeSuccess() {
        getCodeTimeCountDown();
        ShowToast.Short(this, "您将收到随机固定电话播报的语音验证码，请注意接听");
    }

    /**
     * 重置密码失败回调，显示错误提示
     * @param throwable
     */
    @Override
    public void onResetPasswordError(Throwable throwable) {

        // Shows the throwable's message as-is; the text is cleared again when the number is
        // edited.
        mTxtErrorHint.setVisibility(View.VISIBLE);
        mTxtErrorHint.setText(throwable.getMessage());
    }

    @Override
    public void onResetPasswordSuccess() {
        ShowToast.Short(this, "密码修改成功");
        // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
        this.finish();
    }

    /**
     * 极验状态回调并做不同处理
     * @param model
     */
    @Override
    public void onResponseGeeTestStatus(GeeTestStatusModel model) {
        hideLoadingDialog();
        // Only status 1 runs the captcha flow. A null model or any other status requests the code
        // at once with null captcha fields.
        if(model != null && model.data.status == 1){
            customVerity();
        }else {
            gt3GeetestUtils.dismissGeetestDialog();
            mTxtErrorHint.setVisibility(View.GONE);
            mTxtVoiceCode.setVisibility(View.GONE);
            mPresenter.onRequestVerificationCode(mSelectRegion, getMobileNumber(), "forgetpwd",
                    null, null,
                    null);
        }
    }

    /**
     * 获取极验api1Json回调并操作
     * @param model
     */
    @Override
    public void onResponseGetGeeKey(GeeApi1Model model) {
        // The model is converted through Gson into an org.json JSONObject because the config takes
        // a JSONObject. gt3ConfigBean must already be set by customVerity. getGeetest then moves
        // the flow on towards onDialogResult.
        String api1Json =  new Gson().toJson(model);
        try {
            gt3ConfigBean.setApi1Json(new JSONObject(api1Json));
            gt3GeetestUtils.getGeetest();
        } catch (JSONException e) {
            // A conversion failure is only printed, and the captcha flow stops there.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailGetGeeKey(Throwable e) {
        // Same handling as a failed status check: the SDK's failure dialog is shown.
        if(gt3GeetestUtils != null){
            gt3GeetestUtils.showFailedDialog();
        }
    }

    @Override
    public void onResultMobileNotRegister() {
        // "取消" only closes the dialog. "验证码登录" opens VerifyCodeActivity with request code 1000,
        // passing the number prefixed with the displayed area code when the region isn't domestic;
        // onActivityResult handles what it returns.
        DialogUtils.showConfirmDialog(this, null, "手机号未注册\n请使用验证码登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivityForResult(
                        VerifyCodeActivity.createIntent(ResetPasswordActivity.this, mSelectRegion.isDomestic ? mPhone :mTxtRegion.getText().toString() + mPhone, "", "forgetpwd"),
                        1000);
            }
        }, "验证码登录");

    }
}
