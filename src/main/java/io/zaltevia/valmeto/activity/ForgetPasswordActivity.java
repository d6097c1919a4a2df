/*
 * Lets a user reset a password by phone number: they choose a region, request a verification code,
 * then submit that code with a new password typed twice. ButterKnife wires the views and click
 * handlers in onCreate. Both network calls go to RequestManager as ApiRequest2 objects built from
 * buildParams and getResponseListener with a request id, and handleResponse dispatches on those
 * same ids. currentRegion is shared by showRegion and buildParams, and onActivityResult replaces
 * it when the region picker returns. A VerifCodeTimer keeps the code button disabled for a minute
 * after each code request.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.common.utils.ClickUtils;
import io.zaltevia.baselibrary.utils.StringUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.bean.Region;
import io.zaltevia.valmeto.network.ApiRequest2;
import io.zaltevia.valmeto.network.RequestManager;
import io.zaltevia.valmeto.service.RegionService;
import io.zaltevia.valmeto.utils.ToastUtils;
import io.zaltevia.valmeto.view.TitleView;

import java.util.Map;

import org.json.JSONObject;

public class ForgetPasswordActivity extends SkeletonBaseActivity {
    @InjectView(R.id.title_view)
    TitleView titleView;
    @InjectView(R.id.text_region)
    TextView regionText;
    @InjectView(R.id.edit_number)
    EditText editNumber;
    @InjectView(R.id.edit_verif_code)
    EditText editVerifCode;
    @InjectView(R.id.btn_verif_code)
    Button sendVerifCode;
    @InjectView(R.id.edit_new_password)
    EditText editNewPassword;
    @InjectView(R.id.edit_auth_password)
    EditText editAuthPassword;
    /**
     * Created on the first code request and reused afterwards; onDestroy cancels it.
     */
    private VerifCodeTimer countDownTimer;
    /**
     * Read when the activity object is constructed, before onCreate; it may be null, and both
     * showRegion and buildParams handle that case.
     */
    private Region currentRegion = RegionService.getInstance().getCurrentRegion();

    private static final int REGION_REQUEST_CODE = 0x8100;
    /**
     * Request ids passed to buildParams and getResponseListener and matched again in
     * handleResponse.
     */
    private static final int RESET_PASSWORD_REQUEST = 0x01;
    private static final int SEND_CODE_REQUEST = 0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Must run before titleView or any other injected field is used, since the fields stay
        // null until then.
        ButterKnife.inject(this);

        titleView.setTitleText(getString(R.string.find_password));
        titleView.setBackIcon();

        showRegion();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void showRegion() {
        // With no region the label is blank; otherwise areaCode 1 and name Canada would show as "1
        // Canada".
        if(currentRegion == null) {
            regionText.setText("");
        } else {
            regionText.setText(String.format("%s %s",
                    currentRegion.areaCode,currentRegion.name));
        }
    }

    @OnClick({R.id.layout_choose_region, R.id.btn_choose_region})
    public void onClickChooseRegion() {
        // The chosen region comes back through onActivityResult under REGION_REQUEST_CODE.
        startActivityForResult(new Intent(this, RegionListActivity.class),REGION_REQUEST_CODE);
    }

    @OnClick({R.id.layout_verif_code, R.id.btn_verif_code})
    public void onClickRequestVerificationCode() {
        // The button stays disabled during the countdown, and this check also blocks taps on
        // layout_verif_code, whose own enabled state is never changed.
        if (!sendVerifCode.isEnabled()) {
            return;
        }
        String number = editNumber.getText().toString().trim();
        if (!StringUtils.isNotEmpty(number)) {
            ToastUtils.show(this, "手机号为空");
            editNumber.requestFocus();
            return;
        }

        // The timer starts before the request is sent, so the button locks whether or not the
        // request later succeeds; it runs 60000 ms with 1000 ms ticks.
        if (countDownTimer == null) {
            countDownTimer = new VerifCodeTimer(60000, 1000);
        }
        countDownTimer.start();

        // buildParams reads the number field and currentRegion at this moment, not when the
        // response arrives.
        RequestManager.getInstance().add(new ApiRequest2(getActivity(), "https://api.bookapp.example/verificationCode",
                buildParams(
                        SEND_CODE_REQUEST),
                getResponseListener(SEND_CODE_REQUEST),
                getErrorListener())
        );
    }

    @OnClick(R.id.btn_recoverpassword)
    public void onClickRecoverPassword() {
        // Returns early when ClickUtils.canClick rejects this id.
        if (!ClickUtils.canClick(R.id.btn_recoverpassword)) {
            return;
        }

        String number = editNumber.getText().toString().trim();
        String verifCode = editVerifCode.getText().toString().trim();
        String newPassword = editNewPassword.getText().toString().trim();
        String authenticPassword = editAuthPassword.getText().toString().trim();

        // The checks run in order and stop at the first failure, so only one message is shown and
        // focus moves to that field.
        if (!StringUtils.isNotEmpty(number)) {
            ToastUtils.show(this, R.string.phone_number_empty);
            editNumber.requestFocus();
            return;
        }

        if (!StringUtils.isNotEmpty(verifCode)) {
            ToastUtils.show(this, "验证码为空");
            editVerifCode.requestFocus();
            return;
        }

        if (!StringUtils.isNotEmpty(newPassword)) {
            ToastUtils.show(this, R.string.empty_new_password);
            editNewPassword.requestFocus();
            return;
        }

        if (!StringUtils.isNotEmpty(authenticPassword)) {
            ToastUtils.show(this, R.string.empty_auth_password);
            editAuthPassword.requestFocus();
            return;
        }

        // Both values were trimmed, so passwords that differ only in leading or trailing spaces
        // count as equal.
        if (!newPassword.equals(authenticPassword)) {
            ToastUtils.show(this, R.string.password_different);
            editAuthPassword.requestFocus();
            return;
        }

        // Only the new password is sent; the confirmation field is checked here on the device and
        // nowhere else.
        RequestManager.getInstance().add(new ApiRequest2(getActivity(), "https://api.bookapp.example/resetPassword",
                buildParams(
                        RESET_PASSWORD_REQUEST),
                getResponseListener(RESET_PASSWORD_REQUEST),
                getErrorListener())
        );
    }

    @Override
    protected void handleResponse(JSONObject response, int requestId) {
        // Any other request id is ignored.
        switch (requestId) {
            case SEND_CODE_REQUEST:
                ToastUtils.show(this, response.optString("message"));
                break;
            case RESET_PASSWORD_REQUEST:
                ToastUtils.show(this, response.optString("message"));
                // The screen closes only when status is 1; any other value, or a missing status
                // (optInt gives 0), keeps the form open after showing the message.
                if (response.optInt("status") == 1) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected Map<String, String> buildParams(int requestId) {
        // For a non-domestic region, areaCode 44 and number 12345 become 4412345, joined with no
        // separator; domestic or null regions send the number as typed.
        String number = editNumber.getText().toString().trim();
        // Non-domestic numbers are sent with their area code
        if(currentRegion!=null&&!currentRegion.isDomestic) {
            number = currentRegion.areaCode + number;
        }
        // Both requests send the same mobile value; the reset request adds the trimmed code and
        // new password.
        switch (requestId) {
            case SEND_CODE_REQUEST:
                params.put("mobile", number);
                params.put("source", "resetpwd");
                break;
            case RESET_PASSWORD_REQUEST:
                params.put("mobile", number);
                params.put("verificationCode", editVerifCode.getText().toString().trim());
                params.put("password", editNewPassword.getText().toString().trim());
                break;
        }

        return params;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REGION_REQUEST_CODE:
                // data is null when the picker returns nothing; resultCode is not checked, and an
                // empty or unknown region name leaves currentRegion and the label unchanged.
                if(data!=null) {
                    String regionName = data.getStringExtra("regionName");
                    if(!TextUtils.isEmpty(regionName)) {
                        Region region = RegionService.getInstance().getRegionByName(regionName);
                        if(region==null) {
                            return;
                        }
                        currentRegion = region;
                        showRegion();
                    }
                }
                break;
        }
    }

    /**
     * CountDownTimer calls onTick once right after start, so the button is disabled at once;
     * integer division shows whole seconds, so 59500 ms left displays 59s.
     */
    private class VerifCodeTimer extends CountDownTimer {
        public VerifCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendVerifCode.setEnabled(false);
            sendVerifCode.setText("重新获取" + (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // After the countdown the button is enabled again with the retry text, and the next
            // request restarts the same timer.
            sendVerifCode.setText("重新获取");
            sendVerifCode.setEnabled(true);
        }
    }
}
