/*
 * Drives the reset-password screen: it turns screen input into network requests through the model
 * and reports each outcome back to the view. attachView hooks a clipboard listener that pastes
 * copied text into the code field, and detachView unhooks it, so attachView must run first.
 * Sending an SMS code goes through Geetest: a button click asks for a key, the three fields of the
 * dialog result are sent with the number, and errors with status 10007 are routed to
 * onMobileNotRegister. mSource is shared state, set to "forgetpwd" before an SMS request and to
 * "resetpwd" after a status check.
 */
package io.zaltevia.app.login.viewmodel.resetpassword;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.bugly.crashreport.CrashReport;
import com.youzan.spiderman.utils.StringUtils;

import io.zaltevia.app.login.base.BaseLoginObserver;
import io.zaltevia.app.login.base.BaseLoginPresenter;
import io.zaltevia.app.login.interfaces.FD_GT3Listener;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.http.exception.StatusErrorException;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordPresenter extends BaseLoginPresenter<ResetPasswordContract.View, ResetPasswordModel>
    implements ResetPasswordContract.Presenter {

    /**
     * Set in attachView from the view's activity context and null before that.
     */
    private ClipboardManager manager;

    /**
     * Written by the Geetest dialog callback and by a successful status check; it starts empty.
     */
    public String mSource = "";

    /**
     * Kept in a field so detachView can remove the same listener object that attachView added.
     */
    private final ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener = () -> {
        readClipboardCode();
    };

    @Inject
    public ResetPasswordPresenter() {
    }

    //从剪切板读取验证码 -- 可能会读到别的复制内容
    private void readClipboardCode() {
        // Only the first item is read, and only when a clip exists with at least one item.
        if (null != manager && manager.hasPrimaryClip() && manager.getPrimaryClip().getItemCount() > 0) {
            CharSequence someone = manager.getPrimaryClip().getItemAt(0).getText();
            if (StringUtils.isNotEmpty(someone)) {
                mView.setVerityCode(someone.toString());
                someone = "";
                // Replacing the clip with empty text means the same code is not found again on the
                // next read.
                manager.setPrimaryClip(ClipData.newPlainText(null, someone));
            }
        }
    }

    /**
     * 根据国家代号和手机号获取完整手机号
     *
     * @param regionCode 国家代号
     * @param phone      手机号
     * @return 完整手机号
     */
    private String getRegionCodeAndPhone(String regionCode, String phone) {
        // A null or empty region and "+86" both give the bare number; any other code is prefixed,
        // so "+44" and "12345" give "+4412345".
        if (StringUtil.isNullOrEmpty(regionCode)) {
            return phone;
        }

        if ("+86".equals(regionCode)) {
            return phone;
        } else {
            return regionCode + phone;
        }
    }

    //获取极验验证码钥匙失败
    private void onGeeTestStatusFailed(Throwable throwable) {
        // The dialog is touched only when the Geetest helper exists, but the view is told in every
        // case.
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.showFailedDialog();
        }
        mView.onGeeTestStatusFailed(throwable);
    }

    //极验校验：点击时请求钥匙，校验通过后发送短信验证码
    public void customVerity(TextView tvRegion, String mobileNumber) {
        // Hands an FD_GT3Listener to the base class's customVerity; the TextView is read again on
        // each callback, so a region changed between the click and the dialog result is picked up.
        customVerity(new FD_GT3Listener() {

            @Override
            public void onButtonClick() {
                if (gt3GeetestUtils == null) {
                    return;
                }
                // Asks for a Geetest key with the full number and the fixed source "forgetpwd".
                requestGetGeeKey(getRegionMobileNum(tvRegion, mobileNumber), "forgetpwd");
            }

            @Override
            public void onDialogResult(String s) {
                try {
                    if (gt3GeetestUtils == null) {
                        return;
                    }
                    // A parse failure here happens before the dismiss and leaves the dialog open,
                    // while a missing field throws later in getString; both land in the catch, so
                    // no code request is sent.
                    JSONObject jsonObject = new JSONObject(s);
                    gt3GeetestUtils.dismissGeetestDialog();
                    mSource = "forgetpwd";
                    requestVerificationCode(getRegionMobileNum(tvRegion, mobileNumber), mSource, jsonObject.getString("geetest_challenge"),
                            jsonObject.getString("geetest_validate"), jsonObject.getString("geetest_seccode"));
                } catch (JSONException e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void detachView() {
        super.detachView();
        manager.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
    }

    /**
     * 获取完整手机号
     *
     * @param tvRegion     国家代号
     * @param mobileNumber 手机号
     * @return 完整的手机号
     */
    public String getRegionMobileNum(TextView tvRegion, String mobileNumber) {
        // A null TextView text counts as no region, which gives the bare number.
        String regionCode = tvRegion.getText() == null ? "" : tvRegion.getText().toString();
        return getRegionCodeAndPhone(regionCode, mobileNumber);
    }

    public String getVoiceRegionMobileNum(TextView tvRegion, String mobileNumber) {

        String regionCode = tvRegion.getText() == null ? "" : tvRegion.getText().toString();

        // Voice codes are limited to no region or "+86"; any other region shows a toast and
        // returns null, which callers must handle. Unlike the SMS path, the number is never
        // prefixed.
        if (!StringUtil.isNullOrEmpty(regionCode) && !"+86".equals(regionCode)) {
            ToastUtils.showShort("仅支持中国大陆地区");
            return null;
        }

        return mobileNumber;
    }

    @Override
    public void requestGeeTestStatus(String deviceId, String mobile, String areaCode, String source) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("mobile", mobile);
        paramsMap.put("areaCode", areaCode);
        paramsMap.put("source", source);
        mModel.getGeeTestSendMsgStatus(paramsMap).subscribe(new BaseLoginObserver<GeeSendMsgModel>(mView) {

            @Override
            public void onError(@NotNull Throwable throwable) {
                super.onError(throwable);
                onGeeTestStatusFailed(throwable);
            }

            @Override
            public void onNext(@NotNull GeeSendMsgModel geeTestStatus) {
                try {
                    // With no model, or no need for Geetest, the dialog is closed; the catch keeps
                    // a failure here from stopping the view callback below.
                    if (geeTestStatus == null || !geeTestStatus.needGeetest) {
                        gt3GeetestUtils.dismissGeetestDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSource = "resetpwd";
                // The model is passed on even when it is null.
                mView.onGeeTestStatusSuccess(geeTestStatus);
            }
        });
    }

    @Override
    public void requestResetPassword(@NonNull String mobile,@NonNull String password,@NonNull String confirmPassword, @NonNull String verificationCode) {
        // Any response that reaches onNext counts as success; its body is not checked.
        mModel.resetNewPassword(mobile, password, confirmPassword, verificationCode).subscribe(new BaseLoginObserver<BaseResponseModel>(mView) {
            @Override
            public void onError(@NotNull Throwable throwable) {
                super.onError(throwable);
                mView.onResetPasswordFailed(throwable);
            }

            @Override
            public void onNext(@NotNull BaseResponseModel baseResponseModel) {
                mView.onResetPasswordSuccess();
            }
        });
    }

    @Override
    public void requestVerificationCode(@NonNull String mobile, String source, String geetestChallenge, String geetestValidate, String geetestSeccode) {
        // The capacity of 5 matches the five keys put below.
        Map<String, Object> params = new HashMap<>(5);
        params.put("mobile", mobile);
        params.put("source", source);//来源
        params.put("geetest_challenge", geetestChallenge); // 极验二次验证params(成功回调对象中的数据)
        params.put("geetest_validate", geetestValidate); // 极验二次验证params(成功回调对象中的数据)
        params.put("geetest_seccode", geetestSeccode); // 极验二次验证params(成功回调对象中的数据)
        mModel.geeSendMessage(params).subscribe(new BaseLoginObserver<BaseResponseModel>(mView) {
            @Override
            public void onError(@NotNull Throwable throwable) {
                super.onError(throwable);
                // Status 10007 goes to onMobileNotRegister; any other error, of any type, is
                // reported as onResetPasswordFailed.
                if ((throwable instanceof StatusErrorException) && (((StatusErrorException) throwable).getStatusCode() == 10007)) {
                    mView.onMobileNotRegister();
                } else {
                    mView.onResetPasswordFailed(throwable);
                }
            }

            @Override
            public void onNext(@NotNull BaseResponseModel data) {
                mView.onVerificationCodeSuccess();
            }
        });
    }

    @Override
    public void requestVoiceVerificationCode(String mobile, String zone) {
        // The source is fixed to "forgetpwd" whatever mSource holds, and zone is passed as the
        // third argument.
        mModel.getVoiceVerificationCode(mobile, "forgetpwd", zone).subscribe(new BaseLoginObserver<BaseResponseModel>(mView) {
            @Override
            public void onError(@NotNull Throwable throwable) {
                super.onError(throwable);
                if ((throwable instanceof StatusErrorException) && (((StatusErrorException) throwable).getStatusCode() == 10007)) {
                    mView.onMobileNotRegister();
                } else {
                    mView.onResetPasswordFailed(throwable);
                }
            }

            @Override
            public void onNext(@NotNull BaseResponseModel baseResponseModel) {
                mView.onVoiceVerificationCodeSuccess();
            }
        });
    }

    @Override
    public void attachView(ResetPasswordContract.View mRootView) {
        super.attachView(mRootView);
        // The service comes from the attached view's activity context, so the view must be able to
        // provide one at attach time; the listener is registered only if the service was found.
        manager = (ClipboardManager) mRootView.getActivityContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != manager) {
            manager.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
        }
    }
}
