/*
 * Drives the code-verification step of login. It reads the phone number from the launching Intent
 * and lets the user request a code or a voice code, then submits the typed code. User actions go
 * to a presenter, which answers through the LoginView callbacks (showMobile, onCodeSent,
 * onVoiceCodeSent, onLoginSuccess, onLoginError). Each code request starts a 60-second countdown
 * that locks both request controls until it ends. A successful login returns the user info to the
 * caller as an Activity result and closes the screen.
 */
package io.zaltevia.login.login.validate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.zaltevia.baselibrary.base.BaseActivity;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.baselibrary.view.DialogButton;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.login.R;
import io.zaltevia.login.login.LoginFragment;
import io.zaltevia.login.login.validate.LoginContract.LoginPresenter;
import io.zaltevia.login.login.validate.LoginContract.LoginView;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginValidateActivity extends BaseActivity implements LoginView {
    public static final String EXTRA_MOBILE = "mobile";
    private TitleView titleView;
    private TextView mobileText;
    private EditText codeEdit;
    private Button getCodeButton;
    private TextView servicePhoneText;
    private DialogButton loginButton;
    /**
     * Read from EXTRA_MOBILE in onCreate and passed unchanged to every presenter call; it is null
     * if the launching Intent lacked that extra.
     */
    private String mobile;
    private boolean isVoiceCode;   //是否可使用语音验证码
    /**
     * Assigned only through setPresenter, since initPresenter keeps no reference to the object it
     * builds, so clicks, onResume and onDestroy all depend on that callback having run first.
     */
    private LoginPresenter presenter;
    private LinearLayout voiceCodeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login_validate);
        // Views are looked up before clicks are bound because bindClicks subscribes to these
        // widgets.
        initViews();
        readMobileExtra();
        initPresenter();
        bindClicks();
    }



    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        mobileText = (TextView) findViewById(R.id.txt_mobile);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        servicePhoneText = (TextView) findViewById(R.id.txt_service_phone);
        voiceCodeLayout = (LinearLayout) findViewById(R.id.layout_get_voice_code);
        loginButton = (DialogButton) findViewById(R.id.btn_login);
        // Idle label; the click handler switches it to a progress label and the login callbacks
        // replace it through stopLoading.
        loginButton.setHintShow("登录");
        titleView.showBackButton();
        titleView.setTitleText("登录验证");
        //处理登录按钮点击事件
        loginButton.setOnClickListener(new DialogButton.OnButtonClickListener() {
            @Override
            public void onClick() {
                //登录中
                loginButton.setHintShow("确认中...");
                String mobile = LoginValidateActivity.this.mobile;
                // Surrounding whitespace is stripped before the code and the stored number go to
                // the presenter, which replies through onLoginSuccess or onLoginError.
                String code = codeEdit.getText().toString().trim();
                presenter.login(mobile,code);
            }
        });
    }


    /**
     * Builds, but does not launch, the Intent for this screen, using the fragment's host Activity
     * as context and carrying the number under EXTRA_MOBILE for readMobileExtra.
     */
    public static Intent start(LoginFragment context, String mobile) {

        return new Intent(context.getActivity(), LoginValidateActivity.class)
                .putExtra(EXTRA_MOBILE,mobile);
    }

    private void readMobileExtra() {
        mobile = getIntent().getStringExtra(EXTRA_MOBILE);
    }

    private void initPresenter() {
        //MVP设计模式的普通写法
        new LoginValidatePresenter(new WeakReference<LoginView>(this));

    }



    private void bindClicks() {
        //RXBinding 替换 setonclk
        RxView.clicks(getCodeButton).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        presenter.getCode(mobile);
                    }
                });
        RxView.clicks(findViewById(R.id.txt_get_voice_code)).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        presenter.getVoiceCode(mobile);
                    }
                });
        RxView.clicks(findViewById(R.id.txt_service_phone)).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        List<String> missingPermissions = getMissingPermissions();
                        // Dialing happens only when CALL_PHONE and READ_PHONE_STATE are both
                        // already granted; otherwise the missing ones are requested with code 100
                        // and this tap dials nothing.
                        if(missingPermissions.size() != 0){
                            ActivityCompat.requestPermissions(LoginValidateActivity.this,missingPermissions.toArray(new String[0]),100);
                        }else{
                            String phoneNunber = servicePhoneText.getText().toString().trim();
                            if(!TextUtils.isEmpty(phoneNunber)){
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call; an empty label skips it.
                                Intent intent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + phoneNunber));
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**获取缺少的权限*/
    private List<String> getMissingPermissions(){
        String[] requestPermissions = {
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE
        };
        // Stays empty when every permission is granted, which the click handler reads as
        // permission to dial.
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : requestPermissions) {
            if(ActivityCompat.checkSelfPermission(this, permission)!= PackageManager.PERMISSION_GRANTED){
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after the first creation.
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMobile(String countryCode, boolean isVoiceCode) {
        // With isVoiceCode false, country code 86 and number 13800000000 show as 86-13800000000;
        // with it true only the bare number is shown. The flag is also kept for the countdown's
        // end, which decides whether the voice-code row reappears.
        mobileText.setText(isVoiceCode ? mobile :countryCode + "-" + mobile);
        this.isVoiceCode = isVoiceCode;
        servicePhoneText.setText(isVoiceCode ? Html.fromHtml("<u>4000000000</u>"):Html.fromHtml("<u>021-00000000</u>"));
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
        loginButton.stopLoading("登录成功");
        Intent intent = new Intent();
        intent.putExtra("USER_INFO_MODEL",userInfo);
        // Hands the user info back under USER_INFO_MODEL with result code 10004, which the
        // launching screen has to check for to read it.
        setResult(10004, intent);
        finish();
    }

    @Override
    public void onLoginError(Throwable e) {
        // Restores the idle label so the user can try again.
        loginButton.stopLoading("登录");
    }

    @Override
    public void onCodeSent() {
        ToastUtils.show(this,"验证码已发送");
        startCountdown();
    }

    @Override
    public void onVoiceCodeSent() {
        ToastUtils.show(this,"您将收到随机固定电话播报的语音验证码，请注意接听");
        // The voice row is hidden now and brought back when the countdown ends, but only if
        // isVoiceCode is set.
        hideVoiceCodeButton();
        startCountdown();
    }

    private void startCountdown(){
        codeEdit.requestFocus();
        // interval(0, 1s) emits 0 at once and then one value per second; take(60) stops after 59,
        // so tick 0 shows 60 and tick 59 shows 1 before the completion action runs.
        // bindToLifecycle ends the timer with the Activity's lifecycle, and observeOn moves view
        // updates to the main thread because interval emits on a background scheduler.
        Observable.interval(0,1,TimeUnit.SECONDS)
                .take(60).compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Disabled on every tick, so both controls stay locked for the whole
                        // countdown.
                        RxView.enabled(getCodeButton).accept(false); //禁用按钮
                        RxView.enabled(voiceCodeLayout).accept(false);

                    }
                }).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        RxTextView.text(getCodeButton).accept("重新发送(" + (60 - aLong) + ")秒");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtils.show(LoginValidateActivity.this,throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs once after the last tick: restores the label, re-enables both
                        // controls and shows the voice row only when the last showMobile reported
                        // voice codes available.
                        RxTextView.text(getCodeButton).accept("重新获取");
                        RxView.enabled(getCodeButton).accept(true);
                        RxView.enabled(voiceCodeLayout).accept(true);
                        RxView.visibility(findViewById(R.id.layout_get_voice_code)).accept(isVoiceCode);
                    }
                });
    }


    private void hideVoiceCodeButton() {
        // The RxBinding consumer's accept is declared to throw, hence the catch; a failure is only
        // printed.
        try {
            RxView.visibility(voiceCodeLayout).accept(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
