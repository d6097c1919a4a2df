/*
 * Collects a mobile number from a user who arrived through a third-party OAuth login and sends a
 * verification code to it before moving on to the code-entry screen. The presenter reports the
 * chosen region and the code-request result. When the server asks for a captcha, the GeeTest flow
 * fetches its key through the second presenter, shows the dialog and resends the request with the
 * challenge, validate and seccode values. Once the code is sent, VerifyCodeActivity is started
 * with the OAuth data, and its success result is passed back to this screen's caller before it
 * finishes.
 */
package io.zaltevia.login.register;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.AppLauncher;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.DialogButton;
import io.zaltevia.baselibrary.view.edittext.SeparatorPhoneEditView;
import io.zaltevia.login.R;
import io.zaltevia.login.code.VerifyCodeActivity;
import io.zaltevia.login.geetest.GeeTestApi1Presenter;
import io.zaltevia.login.geetest.GeeTestContract;
import io.zaltevia.login.model.GeeApi1Model;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyRegisterActivity extends BaseActivity implements ThirdPartyRegisterContract.ThirdPartyRegisterView, GeeTestContract.GeeTestApi1View {

    /**
     * Intent extra keys written by createIntent and read back in initData, so the intent should be
     * built through createIntent for the keys to match.
     */
    public static final String ACCESS_TOKEN = "accessToken";
    public static final String OAUTH_PROVIDER = "oauthProvider";
    public static final String OPEN_ID = "openId";
    public static final String UNICON_ID = "unionId";
    /**
     * Request code for VerifyCodeActivity; RESULT_REGISTER_SUCCESS is what this screen returns to
     * its own caller when that step succeeds.
     */
    public static final int REQUEST_REGISTER = 890;
    public static final int RESULT_REGISTER_SUCCESS = 891;

    private AppCompatTextView mTxtRegion;
    private SeparatorPhoneEditView mEditNumber;
    private DialogButton mBtnGetCode;
    private AppCompatTextView mTxtErrorHint;
    private AppCompatImageView mCleanPhone;
    private AppCompatTextView mTxtServicePhone;
    private LinearLayoutCompat mLlFandengAgreement;
    /**
     * False until the presenter first reports a region; decides whether the area code is put in
     * front of mPhone in every code request.
     */
    private boolean mDomesticRegion;
    private ThirdPartyRegisterPresenter mPresenter;
    private GeeTestApi1Presenter mGeeTestApi1Presenter;
    /**
     * Digits reported by the phone edit view's listener, not read from the field directly; null
     * until the listener first fires.
     */
    private String mPhone;
    private String mOauthProvider;
    private String mAccessToken;
    private String mOpenId;
    private String mUnionId;

    //极验验证
    private GT3ConfigBean gt3ConfigBean;
    /**
     * Created in initData and destroyed in onDestroy; gt3ConfigBean is only built in customVerity,
     * so onResponseGetGeeKey relies on customVerity having run first.
     */
    private GT3GeetestUtils gt3GeetestUtils;


    /**
     * Packs the four OAuth values under the extra keys above; any of them may be null and is
     * passed on as read to VerifyCodeActivity.
     */
    public static Intent createIntent(Context context, String oauthProvider, String accessToken, String openId, String unionId) {
        Intent intent = new Intent(context, ThirdPartyRegisterActivity.class);
        intent.putExtra(OAUTH_PROVIDER, oauthProvider);
        intent.putExtra(ACCESS_TOKEN, accessToken);
        intent.putExtra(OPEN_ID, openId);
        intent.putExtra(UNICON_ID, unionId);
        return intent;
    }

    /**
     * 进入自定义验证流程
     */
    private void customVerity() {

        // A fresh config is built each time the server asks for a captcha, replacing the previous
        // one; the dialog cannot be dismissed by tapping outside, and both timeouts are set to
        // 10000.
        gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setLang(null);
        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);
        //设置回调监听
        gt3ConfigBean.setListener(new GT3Listener() {

            /**
             * 请求极验 API1 参数
             */
            @Override
            public void onButtonClick() {
                // Runs when the captcha flow needs its API1 parameters; the key request uses the
                // same mobile string as the code request, so outside the domestic region the
                // number 12345678 under region text 852 is sent as 85212345678.
                if (gt3GeetestUtils != null && mGeeTestApi1Presenter != null) {
                    mGeeTestApi1Presenter.onRequsetGetGeeKey(ThirdPartyRegisterActivity.this, mDomesticRegion ? mPhone : mTxtRegion.getText().toString() + mPhone, "appreg");
                }

            }

            /**
             * 验证窗口结果，携带二次校验参数后重新获取验证码
             *
             * @param result 验证结果 json
             */
            @Override
            public void onDialogResult(String result) {
                try {
                    if (gt3GeetestUtils != null && mPresenter != null) {
                        // An invalid JSON result throws before the dismiss below, leaving the
                        // dialog open; a missing key throws after it. Either way the exception
                        // goes to CrashReport and no code request is sent.
                        JSONObject jsonObject = new JSONObject(result);
                        gt3GeetestUtils.dismissGeetestDialog();
                        // Repeats the first code request, now carrying the three captcha values
                        // taken from the dialog result.
                        mPresenter.onRequestGetCode(mDomesticRegion ? mPhone : mTxtRegion.getText().toString() + mPhone, "appreg",
                                jsonObject.getString("geetest_challenge"),
                                jsonObject.getString("geetest_validate"),
                                jsonObject.getString("geetest_seccode"));
                    }
                } catch (JSONException e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            }

            // The remaining callbacks do nothing; the flow moves on only through onButtonClick and
            // onDialogResult.
            @Override
            public void onApi1Result(String result) {

            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(GT3ErrorBean error) {

            }

            @Override
            public void onApi2Result(String result) {

            }

            @Override
            public void onStatistics(String result) {

            }

            @Override
            public void onClosed(int num) {
            }

            @Override
            public void onDialogReady(String num) {
            }
        });

        // init comes before startCustomFlow so the listener and settings above are in place when
        // the flow begins.
        gt3GeetestUtils.init(gt3ConfigBean);
        //启动验证
        gt3GeetestUtils.startCustomFlow();
    }

    private void initClickListener() {
        // throttleFirst passes the first click and drops any others for two seconds, so a double
        // tap opens the region list once.
        RxView
                .clicks(mTxtRegion)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // mPresenter is created in initPresenter after these listeners are set up;
                        // it is read only when a click arrives, by which point onCreate has
                        // finished.
                        mPresenter.onRequestRegion();
                    }
                });

        RxView
                .clicks(findViewById(R.id.img_back))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        finish();
                    }
                });
        // Clearing the number has no throttle; it empties the field and hides this clear icon.
        RxView
                .clicks(mCleanPhone)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        mEditNumber.setText("");
                        mCleanPhone.setVisibility(View.GONE);
                    }
                });

        RxView
                .clicks(findViewById(R.id.txt_service_phone))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        CustomEventSender.ClickEvent("1", "u132");
                        //判断是否有权限
                        List<String> mPermissionList = requestPermissions();
                        // Any permission not yet granted is requested with code 100. Opening the
                        // dialer needs neither, so it goes ahead.
                        if (mPermissionList.size() != 0) {
                            //权限申请框
                            ActivityCompat.requestPermissions(ThirdPartyRegisterActivity.this, mPermissionList.toArray(new String[]{}), 100);
                        }
                        // Reads the number shown in the text view, which onResultChooseRegion sets
                        // per region; with no text, nothing is dialled.
                        String mServicePhoneNumber = mTxtServicePhone.getText().toString().trim();
                        if (TextUtils.isEmpty(mServicePhoneNumber)) {
                            return;
                        }
                        startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + mServicePhoneNumber)));
                    }
                });

        RxView
                .clicks(mLlFandengAgreement)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        AppLauncher.regionEulaActivity(ThirdPartyRegisterActivity.this);
                        SensorDataWrapper.appNumberPageClick("隐私协议");
                    }
                });


    }

    /**
     * 功能描述：检查打电话功能用到的权限
     * * <uses-permission android:name="android.permission.CALL_PHONE" />
     * * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     * return 尚未授予的权限列表
     */
    private List<String> requestPermissions() {
        // Returns only those of these two permissions that are not yet granted, so an empty list
        // means both are held.
        String[] permissions = new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE
        };
        // 判断是否已经赋予权限
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        return mPermissionList;
    }


    /**
     * Copies the OAuth extras into fields for the later VerifyCodeActivity intent and creates the
     * captcha helper that onDestroy releases.
     */
    private void initData() {
        Intent intent = getIntent();
        mOauthProvider = intent.getStringExtra(OAUTH_PROVIDER);
        mAccessToken = intent.getStringExtra(ACCESS_TOKEN);
        mOpenId = intent.getStringExtra(OPEN_ID);
        mUnionId = intent.getStringExtra(UNICON_ID);

        gt3GeetestUtils = new GT3GeetestUtils(this);
    }

    /**
     * Both presenters take this activity as view and as context; the GeeTest one reports back
     * through onResponseGetGeeKey and onFailGetGeeKey.
     */
    private void initPresenter() {
        mPresenter = new ThirdPartyRegisterPresenter(this, this);
        mGeeTestApi1Presenter = new GeeTestApi1Presenter(this, this);
    }

    private void initViews() {
        mTxtRegion = findViewById(R.id.txt_region);
        mEditNumber = findViewById(R.id.edit_number);
        mLlFandengAgreement = findViewById(R.id.third_party_activity_register_ll_fandeng_agreement);
        mBtnGetCode = findViewById(R.id.db_get_code);
        mBtnGetCode.setHintShow("获取验证码");

        mTxtErrorHint = findViewById(R.id.txt_error_hint);
        mTxtErrorHint.setVisibility(View.GONE);
        mCleanPhone = findViewById(R.id.img_clean);
        mTxtServicePhone = findViewById(R.id.txt_service_phone);

        // Keeps mPhone in step with the field: an empty number gives the get-code button its other
        // background and hides the clear icon, and any edit hides the error hint.
        mEditNumber.setListener(new SeparatorPhoneEditView.PhoneCodeListener() {
            @Override
            public void getPhoneCode(String phoneCode) {
                mPhone = phoneCode;
                if (phoneCode.length() == 0) {
                    mBtnGetCode.setBackGround(R.drawable.normal_radius_button_select);
                    mCleanPhone.setVisibility(View.GONE);
                } else {
                    mBtnGetCode.setBackGround(R.drawable.normal_radius_button);
                    mCleanPhone.setVisibility(View.VISIBLE);
                }
                mTxtErrorHint.setVisibility(View.GONE);
                mTxtErrorHint.setText("");
            }
        });
        mBtnGetCode.setOnClickListener(new DialogButton.ClickListener() {
            @Override
            public void click() {
                // Checks the visible text, then sends the first request with no captcha values;
                // the presenter's reply decides whether a captcha is needed.
                if (StringUtil.isNullOrEmpty(mEditNumber.getText().toString().trim())) {
                    mTxtErrorHint.setText("请填写手机号码");
                    mTxtErrorHint.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mPresenter.onRequestGetCode(mDomesticRegion ? mPhone : mTxtRegion.getText().toString() + mPhone, "appreg", null, null, null);
                }
                SensorDataWrapper.appNumberPageClick("获取验证码");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode; a successful verify result is
        // forwarded with its data to this screen's caller, and this screen closes.
        if (resultCode == VerifyCodeActivity.RESULT_REGISTER_OR_LOGIN_SUCCESS) {
            setResult(RESULT_REGISTER_SUCCESS, data);
            finish();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_party_activity_register);
        // initData comes first so the captcha helper exists; the region display itself is filled
        // in onResume, when the presenter's subscribe runs.
        initData();
        initViews();
        initClickListener();
        initPresenter();

        SensorDataWrapper.appNumberPageLoad("第三方绑定");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's disposables drops any pending code request, so its callbacks do
        // not reach this destroyed screen.
        mPresenter.unSubscribe();
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.destory();
        }

    }

    @Override
    public void onResultChooseRegion(String areaCode, boolean isDomestic) {
        // Stores the domestic flag used to build the mobile string, switches the phone field's
        // separator style and shows the underlined service number that matches the region.
        mDomesticRegion = isDomestic;
        mTxtRegion.setText(areaCode);
        mEditNumber.setPhoneSeparator(isDomestic);
        mTxtServicePhone.setText(Html.fromHtml(isDomestic ? "<u>4000000000</u>" : "<u>021-00000000</u>"));
    }

    @Override
    public void onResultGetCodeSuccess(boolean needGeetest) {
        // With needGeetest the captcha flow starts and the request is repeated from
        // onDialogResult; otherwise the button resets and the code-entry screen opens with the
        // full mobile string and the OAuth values.
        if (needGeetest) {
            customVerity();
        } else {
            mBtnGetCode.clickEnd("获取验证码");
            startActivityForResult(VerifyCodeActivity.createIntent(this, mOauthProvider, mAccessToken, mOpenId, mUnionId,
                    (mDomesticRegion ? mPhone : mTxtRegion.getText().toString() + mPhone), "oauth"), REQUEST_REGISTER);
        }
    }



    @Override
    public void onResultRegisterError(Throwable throwable) {
        // Shared by presenter errors and failed GeeTest key requests; the button resets and the
        // throwable's message is shown in the hint.
        mBtnGetCode.clickEnd("获取验证码");
        mTxtErrorHint.setVisibility(View.VISIBLE);
        mTxtErrorHint.setText(throwable.getMessage());
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so the region display is refreshed each time the user returns to
        // this screen.
        mPresenter.subscribe();
    }

    @Override
    public void onResponseGetGeeKey(GeeApi1Model geeApi1Model) {
        // The model is turned into JSON through Gson because the captcha config takes a
        // JSONObject; a parse failure is only printed and the captcha is not advanced.
        String jsonStr = new Gson().toJson(geeApi1Model);
        try {
            gt3ConfigBean.setApi1Json(new JSONObject(jsonStr));
            gt3GeetestUtils.getGeetest();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailGetGeeKey(Throwable throwable) {
        // Closes any open captcha dialog before reusing the register error display.
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.dismissGeetestDialog();
        }
        onResultRegisterError(throwable);
    }
}
