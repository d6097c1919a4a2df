/*
 * Drives the phone-number registration screen. It binds the layout's views, wires throttled click
 * and checkbox streams to a RegisterPresenter, and receives results back through the RegisterView
 * callbacks. Intent extras decide between plain registration and a variant that carries provider,
 * access token and openid. Views must be bound before the streams are subscribed. A code-sent
 * callback starts a 60-tick countdown that locks the get-code button, and the activity's own exits
 * go through finishWithAnimation to pick the closing transition.
 */
package io.zaltevia.login.register;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.zaltevia.baselibrary.AgreementNavigator;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.login.BaseLoginActivity;
import io.zaltevia.login.R;
import io.zaltevia.login.LoginNavigator;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseLoginActivity implements RegisterContract.RegisterView {

    /**
     * Intent extra keys read by loadIntentExtras; when the provider extra is absent, the register
     * button takes the plain registration path.
     */
    public static final String KEY_PROVIDER = "provider";
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String KEY_OPENID = "openid";
    /**
     * Request code for the login screen started from here; onActivityResult checks it before
     * forwarding a login result.
     */
    public static final int REQUEST_LOGIN = 20001;

    private RegisterContract.RegisterPresenter presenter;

    private RelativeLayout rootLayout;

    private TextView regionText;

    private Button getCodeButton;

    private EditText numberEdit;

    private EditText codeEdit;

    private TextView voiceCodeText;

    private EditText pwdEdit;

    private TextView servicePhoneText;

    private CheckBox serviceCheckBox;

    private CheckBox pwdVisibleCheckBox;

    private TextView serviceText;

    /**
     * Set by showRegion and read when the countdown completes, to decide whether the voice-code
     * row becomes visible again.
     */
    private boolean isOverseas;

    /**
     * Starts true, but the checkbox stream emits the box's current state as soon as it is
     * subscribed, so the flag passed to register follows the checkbox.
     */
    private boolean serviceAgreed = true;

    /**
     * Null when the matching extra was not supplied; these are read when a click arrives, not when
     * the streams are bound.
     */
    private String provider;
    private String accessToken;
    private String openid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, R.anim.slide_in_from_bottom);
        setContentView(R.layout.login__activity_register);
        // bindViews must run first: the streams subscribe to getCodeButton, serviceText and both
        // checkboxes directly, and the password checkbox stream fires at once and touches pwdEdit.
        bindViews();
        bindClicks();
        initPresenter();
        playEntranceAnimation();
        setupAgreementText();
        // Extras load after the click streams exist, which works because the handlers read
        // provider, accessToken and openid only when a click arrives.
        loadIntentExtras();
    }

    private void loadIntentExtras() {
         provider = getIntent().getStringExtra(KEY_PROVIDER);
         accessToken = getIntent().getStringExtra(KEY_ACCESS_TOKEN);
         openid = getIntent().getStringExtra(KEY_OPENID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the presenter's start logic repeats after
        // returning from another screen.
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initPresenter() {
        // The presenter is given only a weak reference to this view.
        presenter = new RegisterPresenterImpl(new WeakReference<>(this));
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.layout_rel);
        regionText = (TextView) findViewById(R.id.txt_region);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        numberEdit = (EditText) findViewById(R.id.edit_number);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        voiceCodeText = (TextView) findViewById(R.id.txt_get_voice_code);
        pwdEdit = (EditText) findViewById(R.id.edit_pwd);
        servicePhoneText = (TextView) findViewById(R.id.txt_service_phone);
        serviceCheckBox = (CheckBox) findViewById(R.id.cb_service);
        pwdVisibleCheckBox = (CheckBox) findViewById(R.id.cb_pwd_visible);
        serviceText = (TextView) findViewById(R.id.txt_service);
    }

    private void playEntranceAnimation(){
        // Moves the root layout from 2000 px below its resting place up to 0 over 1000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rootLayout , "TranslationY", 2000f, 0f);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    private void bindClicks(){
        // Each click stream keeps the first tap and drops further taps for 2 seconds, so a double
        // tap triggers the action once.
        RxView.clicks(findViewById(R.id.img_close)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                finishWithAnimation(true);
            }
        });
        RxView.clicks(findViewById(R.id.txt_login)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                LoginNavigator.startLoginForResult(RegisterActivity.this,  REQUEST_LOGIN);
            }
        });
        RxView.clicks(findViewById(R.id.btn_choose_region)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.chooseRegion();
            }
        });
        RxView.clicks(getCodeButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The number is trimmed before it is sent; the provider is passed as loaded from
                // the intent and may be null.
                presenter.getCode(numberEdit.getText().toString().trim(),provider);
            }
        });
        RxView.clicks(findViewById(R.id.txt_get_voice_code)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                presenter.getVoiceCode(numberEdit.getText().toString().trim(), provider);
            }
        });
        // The checkbox state chooses one of two fixed input types for the password field. Because
        // the stream also emits the current state on subscribe, the field's input type is set once
        // at startup.
        RxCompoundButton.checkedChanges(this.pwdVisibleCheckBox).subscribe(new Consumer() {
            public void onPasswordVisibleChanged(@NonNull Boolean checked) throws Exception {
                if (checked) {
                    RegisterActivity.this.pwdEdit.setInputType(145);
                } else {
                    RegisterActivity.this.pwdEdit.setInputType(129);
                }
            }

            public void accept(@NonNull Object value) throws Exception {
                this.onPasswordVisibleChanged((Boolean)value);
            }
        });
        RxCompoundButton.checkedChanges(this.serviceCheckBox).subscribe(new Consumer() {
            public void onServiceCheckedChanged(@NonNull Boolean aBoolean) throws Exception {
                RegisterActivity.this.serviceAgreed = aBoolean;
            }

            public void accept(@NonNull Object value) throws Exception {
                this.onServiceCheckedChanged((Boolean)value);
            }
        });
        RxView.clicks(findViewById(R.id.btn_register)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // With no provider, the four-argument register is used. Otherwise provider, access
                // token and openid go ahead of the same trimmed number, code, password and
                // agreement flag.
                if(StringUtil.isEmpty(provider)) {
                    presenter.register(numberEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), pwdEdit.getText().toString().trim(), serviceAgreed);
                }else{
                    presenter.register(provider,accessToken,openid,numberEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), pwdEdit.getText().toString().trim(), serviceAgreed);
                }
            }
        });
        RxView.clicks(serviceText).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                AgreementNavigator.openServiceAgreement(RegisterActivity.this);
            }
        });
        RxView.clicks(findViewById(R.id.layout_service)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // A tap with any permission missing only requests the missing ones and does not
                // dial. Once both are granted, a later tap opens the dialer with the shown service
                // number, and nothing happens if that number is blank.
                List<String> missingPermissions = getMissingPermissions();
                if (missingPermissions.size() != 0) {
                    ActivityCompat.requestPermissions(RegisterActivity.this, (String[]) missingPermissions.toArray(new String[0]), 100);
                } else {
                    String phone = servicePhoneText.getText().toString().trim();
                    if (!TextUtils.isEmpty(phone)) {
                        startActivity(new Intent("android.intent.action.DIAL").setData(Uri.parse("tel:" + phone)));
                    }
                }
            }
        });
    }

    private List<String> getMissingPermissions() {
        String[] permissions = new String[]{"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"};
        List<String> missingPermissions = new ArrayList<>();

        for (String permission : permissions) {
            // Any result other than 0 counts as missing, so an empty list means both entries in
            // the array passed.
            if (ActivityCompat.checkSelfPermission(this, permission) != 0) {
                missingPermissions.add(permission);
            }
        }

        return missingPermissions;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity finishes after any returned result. Only a login result with result code
        // 90001 is forwarded to the caller, re-tagged as 90002 with the same data.
        if(requestCode == REQUEST_LOGIN && resultCode == 90001){
            setResult(90002, data);
        }
        finishWithAnimation(false);
    }

    @Override
    public void onRegisterSuccess(String user) {
        // Hands the user string back under the extra key "user", with the same result code that a
        // forwarded login uses.
        setResult(90002, new Intent().putExtra("user", user));
        finishWithAnimation(true);
    }

    public void finishWithAnimation(boolean isCancel) {
        // finish comes first and overridePendingTransition right after, so the chosen exit
        // animation applies to this finish; true selects slide_out_from_bottom_1000 and false
        // selects slide_out_from_bottom_500.
        super.finish();
        overridePendingTransition(  0, (isCancel? R.anim.slide_out_from_bottom_1000 : R.anim.slide_out_from_bottom_500));
    }

    @Override
    public void setPresenter(RegisterContract.RegisterPresenter presenter) {
        // Replaces the presenter created in initPresenter; later clicks and onResume use whichever
        // was set last.
        this.presenter = presenter;
    }


    @Override
    public void showRegion(String region, boolean isOverseas) {
        // Stored for the end of the countdown; the same flag swaps the service phone text between
        // two underlined numbers.
        this.isOverseas = isOverseas;
        regionText.setText(region);
        servicePhoneText.setText(isOverseas?Html.fromHtml("<u>4000000000</u>"):Html.fromHtml("<u>021-00000000</u>"));
    }

    @Override
    public void onCodeSent() {
        startCountdown();
    }

    @Override
    public void onVoiceCodeSent() {
        // The voice-code row stays hidden for the whole countdown, and only the countdown's
        // completion action restores its visibility.
        hideVoiceCodeButton();
        startCountdown();
    }

    private void setupAgreementText(){
        SpannableString ss = new SpannableString("我已同意会员服务协议");
        // Styles the text from index 4 to its end, leaving the first four characters in the
        // default appearance.
        ss.setSpan(new TextAppearanceSpan(this, R.style.TxtGetCodeByPhoneStyle), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            // accept declares a checked Exception, so the call is wrapped, and a failure is only
            // printed.
            RxTextView.text(serviceText).accept(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideVoiceCodeButton(){
        try {
            RxView.visibility(findViewById(R.id.layout_get_voice_code)).accept(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAccountExistsDialog() {
        // The first listener dismisses and then opens the login screen with REQUEST_LOGIN, so a
        // login finished there flows through onActivityResult; the second listener only dismisses.
        DialogUtils.showConfirmDialog( this, null, "该账号已存在,是否进行登录?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LoginNavigator.startLoginForResult(RegisterActivity.this, REQUEST_LOGIN);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    // 60 second countdown on the get-code button, then re-enable it
    private void startCountdown() {
        // interval emits its first tick at once, and take(60) keeps ticks 0 to 59. Completion
        // therefore follows the 60th tick, about 59 seconds after the first. Every tick disables
        // the button again.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(60).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer() {
            public void disableGetCodeButton(@NonNull Long aLong) throws Exception {
                RxView.enabled(RegisterActivity.this.getCodeButton).accept(false);
            }

            public void accept(@NonNull Object value) throws Exception {
                this.disableGetCodeButton((Long)value);
            }
        }).subscribe(new Consumer() {
            public void showRemainingSeconds(@NonNull Long aLong) throws Exception {
                // Tick 0 shows 60 and tick 59 shows 1, so the label never reaches 0.
                String str = "重新发送(" + (60L - aLong) + ")秒";
                RxTextView.text(RegisterActivity.this.getCodeButton).accept(str);
            }

            public void accept(@NonNull Object value) throws Exception {
                this.showRemainingSeconds((Long)value);
            }
        }, new Consumer() {
            public void onCountdownError(@NonNull Throwable e) throws Exception {
                // A stream error only shows its message as a toast; the button is not re-enabled
                // on this path.
                RegisterActivity.this.showToast(e.getMessage());
            }

            public void accept(@NonNull Object value) throws Exception {
                this.onCountdownError((Throwable)value);
            }
        }, new Action() {
            public void run() throws Exception {
                RxTextView.text(RegisterActivity.this.getCodeButton).accept("重新获取");
                RxView.enabled(RegisterActivity.this.getCodeButton).accept(true);
                // The row is shown only when isOverseas is true. With isOverseas false, a
                // countdown started by onCodeSent leaves the voice-code row hidden as well.
                RxView.visibility(RegisterActivity.this.findViewById(R.id.layout_get_voice_code)).accept(RegisterActivity.this.isOverseas);
            }
        });
    }
}
