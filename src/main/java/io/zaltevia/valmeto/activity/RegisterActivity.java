/*
 * Runs phone-number registration, either as a full sign-up with name and password or as completion
 * of a third-party login whose type arrives in the thirdType intent extra. The user picks a region
 * through RegionListActivity and onActivityResult, asks for a verification code, and submits. Each
 * request goes through RequestManager with a request type that buildParams uses to choose the form
 * fields and handleResponse uses to decide how to read the JSON reply. onClickRegister,
 * handleResponse and resetState share the isSubmitting flag and the progress dialog, so a second
 * tap does nothing until a reply or resetState clears the flag. A countdown timer disables the
 * code button for sixty seconds after each code request.
 */
package io.zaltevia.valmeto.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.bean.Config;
import io.zaltevia.bean.UserBean;
import io.zaltevia.common.util.InputValidator;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.bean.Region;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.helper.UserPersister;
import io.zaltevia.valmeto.network.ApiRequest2;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.RegionService;
import io.zaltevia.valmeto.service.UserService;
import io.zaltevia.valmeto.view.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends SkeletonBaseActivity {

    /**
     * Request code that tags the region picker's result so onActivityResult can recognise it.
     */
    private static final int REQUEST_REGION = 0x8100;
    /**
     * These three values double as request types: 0 and 1 select the normal and third-party
     * registration calls, and 2 selects the verification code call, in both buildParams and
     * handleResponse.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_THIRD_PARTY = 1;
    private static final int TYPE_OAUTH = 2;

    @InjectView(R.id.title_view)
    TitleView titleView;
    @InjectView(R.id.text_region)
    TextView regionText;
    @InjectView(R.id.mobile_number)
    EditText mobileNumber;
    @InjectView(R.id.edit_name)
    EditText editName;
    @InjectView(R.id.edit_password)
    EditText editPassword;
    @InjectView(R.id.edit_verif_code)
    EditText editVerifCode;
    @InjectView(R.id.btn_verif_code)
    Button sendVerifCode;
    @InjectView(R.id.layout_new_user_info)
    View newUserInfoLayout;

    /**
     * Starts from the service's default region; both updateRegionText and buildParams handle a
     * null region.
     */
    private Region selectedRegion = RegionService.getInstance().getDefaultRegion();

    private ProgressDialog progressDialog;
    /**
     * Zero means a normal sign-up; any other value from the intent marks a third-party
     * registration and is sent as the provider.
     */
    private int thirdType;
    private CodeCountDownTimer countDownTimer;
    /**
     * Guards onClickRegister against repeated taps. It is set before validation and cleared on a
     * validation failure, on a non-success reply, or in resetState.
     */
    private boolean isSubmitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        titleView.setBackIcon();
        titleView.setTitleText("注册");
        updateRegionText();
        // A missing extra defaults to TYPE_NORMAL.
        thirdType = getIntent().getIntExtra("thirdType", TYPE_NORMAL);

        // Third-party users skip name and password, so those inputs are hidden; validateInput
        // skips their checks under the same condition.
        if(thirdType != TYPE_NORMAL) {
            newUserInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the area code and the name separated by a space, e.g. area code "44" and name "UK"
     * give "44 UK"; a null region shows an empty label.
     */
    private void updateRegionText() {
        if(selectedRegion == null) {
            regionText.setText("");
        } else {
            regionText.setText(String.format("%s %s", selectedRegion.areaCode, selectedRegion.name));
        }
    }

    @OnClick({R.id.layout_choose_region, R.id.btn_choose_region})
    public void onClickChooseRegion() {
        startActivityForResult(new Intent(this, RegionListActivity.class), REQUEST_REGION);
    }

    @OnClick(R.id.eula_txt)
    public void onClickEula() {
        Intent intent = new Intent(this, EulaActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_register)
    public void onClickRegister() {
        // Drop the tap while an earlier submission is pending.
        if(isSubmitting) {
            return;
        }

        isSubmitting = true;

        // Clear the flag here so the user can fix the input and tap again.
        if(!validateInput()) {
            isSubmitting = false;
            return;
        }

        // The dialog is non-cancelable, so it stays until handleResponse or resetState dismisses
        // it.
        showProgress(getString(R.string.registering));
        progressDialog.show();

        // Third-party registration posts type 1 parameters to the OAuth endpoint, and a normal
        // sign-up posts type 0 parameters. The same type goes to the response listener so
        // handleResponse can branch on it.
        if(thirdType != TYPE_NORMAL){
            RequestManager.getInstance().addRequest(new ApiRequest2(getActivity(), "https://api.bookapp.example/oauth/register", buildParams(1), getResponseListener(1), getErrorListener()));
        } else {
            RequestManager.getInstance().addRequest(new ApiRequest2(getActivity(), "https://api.bookapp.example/register", buildParams(0), getResponseListener(0), getErrorListener()));
        }
    }

    /**
     * Creates a fresh dialog on each call and replaces the previous reference; because it is
     * non-cancelable, the back button cannot dismiss it.
     */
    private void showProgress(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(message);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    /**
     * Checks fields in order and stops at the first empty one, showing a toast and focusing that
     * field. Values are trimmed before the check. The verification code is required for every
     * type; name and password are required only for a normal sign-up.
     */
    private boolean validateInput() {
        String verif_code = editVerifCode.getText().toString().trim();
        if (!InputValidator.isNotEmpty(verif_code)) {
            ToastUtils.show(this, "验证码为空");
            editVerifCode.requestFocus();
            return false;
        }

        if(thirdType == TYPE_NORMAL) {
            String username = editName.getText().toString().trim();
            if (!InputValidator.isNotEmpty(username)) {
                ToastUtils.show(this, "姓名为空");
                editName.requestFocus();
                return false;
            }

            String password = editPassword.getText().toString().trim();
            if (!InputValidator.isNotEmpty(password)) {
                ToastUtils.show(this, "密码为空");
                editPassword.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Sends a code request for the typed number; the empty check is the only validation here.
     */
    @OnClick({R.id.layout_verif_code, R.id.btn_verif_code})
    public void getVerificationCode() {
        String number = mobileNumber.getText().toString().trim();
        if (!InputValidator.isNotEmpty(number)) {
            ToastUtils.show(this, "手机号为空");
            mobileNumber.requestFocus();
            return;
        }

        // The timer is created once and reused; start restarts the 60-second countdown with
        // 1-second ticks.
        if(countDownTimer == null) {
            countDownTimer = new CodeCountDownTimer(60000, 1000);
        }
        // The countdown starts before the request is sent, whatever the request's outcome.
        countDownTimer.start();
        // Type 2 selects the number-only fields in buildParams and the toast-only branch in
        // handleResponse.
        RequestManager.getInstance().addRequest(new ApiRequest2(getActivity(), "https://api.bookapp.example/verificationCode",
                buildParams(2), getResponseListener(2), getErrorListener()));
    }

    /**
     * Builds the form fields for the given request type. For a region not marked domestic, the
     * area code is prepended to the number without a separator: area code "44" and input "7700900"
     * yield "447700900".
     */
    @Override
    protected Map<String, String> buildParams(int requestUrlType) {
        Map<String, String> params = new HashMap<>();
        params.clear();

        String number = mobileNumber.getText().toString().trim();
        if(selectedRegion != null && !selectedRegion.isDomestic) {
            number = selectedRegion.areaCode + number;
        }

        switch (requestUrlType) {
            case TYPE_NORMAL:
                // A normal sign-up sends the trimmed password, name and code, the channel from app
                // metadata, and a fixed Source of "1".
                params.put("mobile",number);
                params.put("Password", editPassword.getText().toString().trim());
                params.put("Username",editName.getText().toString().trim());
                params.put("VerificationCode",editVerifCode.getText().toString().trim());
                params.put("channel",getUmengChannel());
                params.put("Source", "1");
                break;
            case TYPE_THIRD_PARTY:
                // The provider is the thirdType value itself, e.g. 2 becomes "2". The access token
                // is read from the intent extra and may be null.
                params.put("provider",String.valueOf(thirdType));
                params.put("accessToken",getIntent().getStringExtra("access_token"));
                params.put("mobile", number);
                params.put("VerificationCode",editVerifCode.getText().toString());
                params.put("channel",getUmengChannel());
                // openid is sent only when the intent carries it.
                if(getIntent().getStringExtra("openid") != null){
                    params.put("openid", getIntent().getStringExtra("openid"));
                }
                break;
            case TYPE_OAUTH:
                params.put("mobile",number);
                // Third-party flows mark the code request with source=oauth; a normal sign-up
                // sends only the number.
                if (thirdType != TYPE_NORMAL) {
                    params.put("source", "oauth");
                }
                break;
        }

        return params;
    }

    /**
     * 获取友盟渠道号
     */
    private String getUmengChannel(){
        // Stays null when the package lookup fails, and the channel parameter is then null.
        String channel = null;
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Dispatches on the request type the listener was created with. For both registration types,
     * the dialog is dismissed first. Status 1 stores the user and finishes with a result; any
     * other status shows the server message and clears isSubmitting so the user can retry. Code
     * replies only show the message.
     */
    @Override
    protected void handleResponse(JSONObject result, int requestUrlType) {
        switch(requestUrlType){
            case TYPE_NORMAL:
                progressDialog.dismiss();
                if(result.optInt("status")==1){
                    UserBean bean=new UserBean();
                    bean.setToken(result.optString("token"));
                    bean.setIs_vip(result.optBoolean("is_vip"));
                    bean.setExpire_time(result.optLong("expire_time"));
                    // Mobile and username come from the form, not the reply. The number is stored
                    // as typed, without the area-code prefix that buildParams may add.
                    bean.setMoblie(mobileNumber.getText().toString().trim());
                    bean.setUid(result.optLong("uid"));
                    bean.setUsername(editName.getText().toString().trim());
                    // The user is saved through both UserService and UserPersister before the
                    // activity finishes.
                    UserService.getInstance().saveUser(bean);
                    UserPersister.saveUser(bean, context, true);
                    ToastUtils.show(this, result.optString("message"));

                    // report the successful registration to the caller
                    setResult(7789);
                    finish();
                }else if(result.optInt("status")==0){
                    ToastUtils.show(this, result.optString("message"));
                    isSubmitting = false;
                }else{
                    ToastUtils.show(this, result.optString("message"));
                    isSubmitting = false;
                }
                break;
            case TYPE_THIRD_PARTY :
                progressDialog.dismiss();
                if(result.optInt("status")==1){
                    UserBean bean=new UserBean();
                    // Third-party replies carry the full profile, so every field is read from the
                    // JSON. The opt getters yield 0, false or an empty string for absent keys.
                    bean.setUid(result.optLong("uid"));
                    bean.setUsername(result.optString("username"));
                    bean.setToken(result.optString("token"));
                    bean.setIs_vip(result.optBoolean("is_vip"));
                    bean.setIs_trial(result.optBoolean("isTrial"));
                    bean.setAvatarUrl(result.optString("avatarUrl"));
                    bean.setExpire_time(result.optLong("expire_time"));
                    bean.setEmail(result.optString("email"));
                    bean.setPoint(result.optLong("point"));
                    // isNull is true for a missing key or a JSON null, which leaves gender null
                    // instead of 0; maritalStatus below follows the same rule.
                    bean.setGender(result.isNull("gender") ? null : result.optInt("gender"));
                    bean.setDate_of_birth(parseBirthDate(result.optString("birthDate")));
                    bean.setOccupation(result.optString("occupation"));
                    bean.setMarital_status(result.isNull("maritalStatus") ? null : result.optInt("maritalStatus"));
                    bean.setInterest(result.optString("interest"));
                    UserService.getInstance().saveUser(bean);
                    // Records the third-party type as the auth type in the shared config and saves
                    // it before persisting the user.
                    Config config=MainApplication.getConfig();
                    config.setAuth_type(thirdType);
                    MainApplication.getInstance().saveConfig(config);
                    UserPersister.saveUser(bean, context, true);
                    UserPersister.saveUserProfile(bean, context, 0);
                    ToastUtils.show(this, result.optString("message"));

                    // report the successful registration to the caller
                    setResult(7789);
                    finish();
                }else if(result.optInt("status")==0){
                    ToastUtils.show(this, result.optString("message"));
                    isSubmitting = false;
                }else{
                    ToastUtils.show(this, result.optString("message"));
                    isSubmitting = false;
                }
                break;
            case TYPE_OAUTH:
                // Code-request replies only show the server message; no dialog is involved, since
                // getVerificationCode does not show one.
                ToastUtils.show(this, result.optString("message"));
                break;
        }

    }

    /**
     * Parses yyyyMMdd text, e.g. "19900115" gives 15 January 1990. Empty, null or unparseable
     * input yields null.
     */
    private Date parseBirthDate(String birthDateString) {
        Date date = null;
        if(!TextUtils.isEmpty(birthDateString)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
            try {
                date = dateFormat.parse(birthDateString);
            } catch (ParseException e) {
                // do nothing
            }
        }
        return date;
    }

    @Override
    protected void onDestroy() {
        // Cancel the countdown so its ticks stop changing the button after the activity is gone.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Beyond the base reset, this clears the submit guard and hides the dialog, if one was ever
     * created, so the register button works again.
     */
    @Override
    public void resetState() {
        super.resetState();
        isSubmitting = false;
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Handles only the region picker. The returned name is looked up in RegionService; a missing
     * intent, an empty name or an unknown name leaves the current region unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_REGION:
                if(data != null) {
                    String regionName = data.getStringExtra("regionName");
                    if(!TextUtils.isEmpty(regionName)) {
                        Region region = RegionService.getInstance().findByName(regionName);
                        if(region != null) {
                            selectedRegion = region;
                            updateRegionText();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Drives the code button label during the wait. Each tick disables the button and shows the
     * remaining whole seconds; finishing restores the plain label and re-enables it.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            sendVerifCode.setEnabled(false);
            // Integer division truncates, e.g. 59400 ms remaining shows 59.
            sendVerifCode.setText("重新获取"+ time / 1000+"s");
        }

        @Override
        public void onFinish() {
            sendVerifCode.setText("重新获取");
            sendVerifCode.setEnabled(true);
        }
    }
}
