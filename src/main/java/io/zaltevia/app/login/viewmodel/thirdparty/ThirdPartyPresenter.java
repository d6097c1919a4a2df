/*
 * Requests a verification code for the current full phone number and reports the outcome to the
 * view. customVerity installs a listener whose button callback asks for a challenge key for that
 * number. Its dialog callback parses the challenge-result JSON, dismisses the dialog and forwards
 * three values to requestVerificationCode. That method sends them through mModel.geeSendMessage
 * and maps the response or error onto the View callbacks.
 */
package io.zaltevia.app.login.viewmodel.thirdparty;

import android.annotation.SuppressLint;

import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.app.login.base.BaseLoginObserver;
import io.zaltevia.app.login.base.BaseLoginPresenter;
import io.zaltevia.app.login.entity.PhoneNumInfoEntity;
import io.zaltevia.app.login.interfaces.FD_GT3Listener;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyPresenter extends BaseLoginPresenter<ThirdPartyContract.View, ThirdPartyModel> implements ThirdPartyContract.Presenter {

    /**
     * Set by field injection after the constructor runs, separately from the phone info the base
     * class receives.
     */
    @Inject
    public PhoneNumInfoEntity phoneNumInfo;

    @Inject
    public ThirdPartyPresenter() {
        super();
    }

    public void customVerity() {
        customVerity(new FD_GT3Listener() {

            @Override
            public void onButtonClick() {
                // Uses the same "appreg" source string that requestVerificationCode sends.
                requestGetGeeKey(getPhoneNumInfo().getFullPhoneNum(), "appreg");
            }

            @Override
            public void onDialogResult(String result) {
                try {
                    // Invalid JSON throws here, before dismissGeetestDialog, so the dismiss call
                    // is skipped. A missing key throws after dismissal, and then no request is
                    // sent.
                    JSONObject res_json = new JSONObject(result);
                    gt3GeetestUtils.dismissGeetestDialog();
                    requestVerificationCode(res_json.getString("geetest_challenge"), res_json.getString("geetest_validate"), res_json.getString("geetest_seccode"));
                } catch (JSONException e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取验证码
     */
    @SuppressLint("CheckResult")
    @Override
    public void requestVerificationCode(String geetestChallenge, String geetestValidate, String geetestSeccode) {
        // Holds mobile and source plus up to three challenge values. A value that
        // StringUtil.isNotEmpty rejects is omitted, so ("", "v", "s") sends mobile, source,
        // geetest_validate and geetest_seccode.
        Map<String, Object> map = new HashMap<>(5);
        map.put("mobile", getPhoneNumInfo().getFullPhoneNum());
        map.put("source", "appreg");
        if (StringUtil.isNotEmpty(geetestChallenge)) {
            map.put("geetest_challenge", geetestChallenge);
        }
        if (StringUtil.isNotEmpty(geetestValidate)) {
            map.put("geetest_validate", geetestValidate);
        }
        if (StringUtil.isNotEmpty(geetestSeccode)) {
            map.put("geetest_seccode", geetestSeccode);
        }

        mModel.geeSendMessage(map).subscribe(new BaseLoginObserver<GeeSendMsgModel>(mView) {

            @Override
            public void onError(@NotNull Throwable e) {
                // Base observer handling runs first, then the view receives the error.
                super.onError(e);
                mView.onResultRegisterError(e);
            }

            @Override
            public void onNext(@NotNull GeeSendMsgModel geeSendMsgModel) {
                mView.onResultGetCodeSuccess(geeSendMsgModel.needGeetest);
            }
        });
    }
}
