/*
 * Drives the verification-code screen. Each request method hands its parameters to VerifyCodeModel
 * and subscribes with a BaseLoginObserver bound to mView. The outcome goes back through a matching
 * pair of success and failure View callbacks. Sending an SMS code can pass through a Geetest
 * check: onRequestCheckGee asks for status, and customVerity shows the Geetest dialog. The
 * dialog's result is then forwarded to requestVerityCode or requestSendVerityCode, depending on
 * the entity's from field. mModel and gt3GeetestUtils are inherited fields, set by the injectors
 * before use.
 */
package io.zaltevia.app.login.viewmodel.vertifycode;

import androidx.annotation.NonNull;

import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.app.login.base.BaseLoginObserver;
import io.zaltevia.app.login.base.BaseLoginPresenter;
import io.zaltevia.app.login.entity.SendVerityCodeReqEntity;
import io.zaltevia.app.login.entity.ThirdPartyRegisterEntity;
import io.zaltevia.app.login.entity.VerifyCodeInfoEntity;
import io.zaltevia.app.login.entity.VerityCodeLoginReqEntity;
import io.zaltevia.app.login.interfaces.FD_GT3Listener;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two type arguments fix the view contract and the model type that the base presenter works
 * with.
 */
public class VerifyCodePresenter extends BaseLoginPresenter<VerifyCodeContract.View, VerifyCodeModel>
        implements VerifyCodeContract.Presenter {

    @Inject
    public VerifyCodePresenter() {
    }

    /**
     * 请求极验
     */
    @Override
    public void onRequestCheckGee(String errorHint, String deviceId, String mobile, String areaCode, String
            source) {
        // All four keys are put even when a value is null or empty. requestVerityCode, by
        // contrast, drops empty Geetest fields.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("mobile", mobile);
        params.put("areaCode", areaCode);
        params.put("source", source);
        mModel.getGeeTestSendMsgStatus(params).subscribe(new BaseLoginObserver<GeeSendMsgModel>(mView) {
            @Override
            public void onError(@NotNull Throwable e) {
                // super.onError runs first, so the base observer's own error handling happens
                // before the view is told. errorHint is never sent with the request; it is only
                // handed back with the result.
                super.onError(e);
                mView.onResultCheckGeeError(errorHint, e);
            }

            @Override
            public void onNext(@NotNull GeeSendMsgModel geeSendMsgModel) {
                // The same errorHint and source given to this call are passed back with the reply.
                mView.onResultCheckGeeSuccess(errorHint, geeSendMsgModel, source);
            }
        });
    }


    @Override
    public void requestVerityCode(@NonNull String phoneNum, String source, String geetest_challenge, String
            geetest_validate, String geetest_seccode) {
        // A capacity of 5 fits mobile, source and the three optional Geetest fields.
        Map<String, Object> params = new HashMap<>(5);
        params.put("mobile", phoneNum);
        params.put("source", source);
        // Each Geetest value is added only when it is not empty. For example, a call with "", "",
        // "" for the three values sends just mobile and source, two keys.
        if (StringUtil.isNotEmpty(geetest_challenge)) {
            params.put("geetest_challenge", geetest_challenge);
        }
        if (StringUtil.isNotEmpty(geetest_validate)) {
            params.put("geetest_validate", geetest_validate);
        }
        if (StringUtil.isNotEmpty(geetest_seccode)) {
            params.put("geetest_seccode", geetest_seccode);
        }

        mModel.geeSendMessage(params).subscribe(new BaseLoginObserver<GeeSendMsgModel>(mView) {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                mView.onResponseGetVerifyCodeFailed(e);
            }

            @Override
            public void onNext(@NotNull GeeSendMsgModel geeSendMsgModel) {
                // Only the needGeetest flag of the reply reaches the view.
                mView.onResponseGetVerifyCodeSuccess(geeSendMsgModel.needGeetest);
            }
        });

    }


    /**
     * Opens the Geetest flow through the inherited customVerity(FD_GT3Listener) and wires its two
     * callbacks. The dialog's JSON result leads to a code being sent. A button click asks for a
     * new Geetest key for the phone number.
     */
    public void customVerity(final VerifyCodeInfoEntity verifyCodeInfoEntity, 
                             GeeSendMsgModel geeSendMsgModel, final String source) {
        customVerity(new FD_GT3Listener() {
            @Override
            public void onDialogResult(String result) {
                JSONObject res_json;
                try {
                    // Returns without any action when the Geetest helper is absent, before the
                    // result is parsed.
                    if (gt3GeetestUtils == null) {
                        return;
                    }
                    // The result must be JSON holding geetest_challenge, geetest_validate and
                    // geetest_seccode. Bad JSON, or a missing key in a later getString, throws
                    // JSONException and skips the rest of this block. Parsing comes before the
                    // dismiss call, so a parse failure leaves the dialog shown.
                    res_json = new JSONObject(result);
                    gt3GeetestUtils.dismissGeetestDialog();
                    // The SMS token from the earlier status reply is written into the caller's
                    // entity, so it also reaches the else branch below. With no reply, the entity
                    // keeps whatever token it already had.
                    if (geeSendMsgModel != null) {
                        verifyCodeInfoEntity.token = geeSendMsgModel.smsToken;
                    }

                    // Third-party registration and password reset send the code through
                    // requestVerityCode, which carries the mobile number and Geetest fields only.
                    // Any other from value, including null, builds a full SendVerityCodeReqEntity
                    // that also carries the area code and token.
                    if ("ThirdPartyRegister".equals(verifyCodeInfoEntity.from) || "ResetPassword".equals
                            (verifyCodeInfoEntity.from)) {
                        requestVerityCode(verifyCodeInfoEntity.phoneNumber, source, res_json.getString
                                        ("geetest_challenge"),
                                res_json.getString("geetest_validate"), res_json.getString("geetest_seccode"));
                    } else {
                        SendVerityCodeReqEntity sendVerityCodeReqEntity = new SendVerityCodeReqEntity();
                        // This empty errorHint is what requestSendVerityCode's callbacks hand back
                        // to the view.
                        sendVerityCodeReqEntity.setErrorHint("");
                        sendVerityCodeReqEntity.setSource(source);
                        sendVerityCodeReqEntity.setAreaCode(verifyCodeInfoEntity.regionCode);
                        sendVerityCodeReqEntity.setMobile(verifyCodeInfoEntity.phoneNumber);
                        sendVerityCodeReqEntity.setToken(verifyCodeInfoEntity.token);
                        sendVerityCodeReqEntity.setGeetest_seccode(res_json.getString("geetest_seccode"));
                        sendVerityCodeReqEntity.setGeetest_validate(res_json.getString("geetest_validate"));
                        sendVerityCodeReqEntity.setGeetest_challenge(res_json.getString("geetest_challenge"));
                        requestSendVerityCode(sendVerityCodeReqEntity);
                    }

                } catch (JSONException e) {
                    // A parse failure is reported to Bugly and logged; the view gets no callback.
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onButtonClick() {
                // Same guard against a missing helper as in onDialogResult.
                if (gt3GeetestUtils == null) {
                    return;
                }
                // requestGetGeeKey comes from the base presenter and is given only the phone
                // number and source.
                requestGetGeeKey(verifyCodeInfoEntity.phoneNumber, source);
            }
        });
    }


    /**
     * 发送验证码
     */
    @Override
    public void requestSendVerityCode(SendVerityCodeReqEntity sendVerityCodeReqEntity) {
        // Both callbacks read errorHint and source back from the request entity, so the view gets
        // the same values the entity was built with.
        mModel.getSendVerityCode(sendVerityCodeReqEntity).subscribe(new BaseLoginObserver<GeeSendMsgModel>(mView) {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                mView.onResultSendVerityCodeError(sendVerityCodeReqEntity.getErrorHint(), e);
            }

            @Override
            public void onNext(@NotNull GeeSendMsgModel geeSendMsgModel) {
                mView.onResultSendVerityCodeSuccess(sendVerityCodeReqEntity.getErrorHint(),
                        geeSendMsgModel,
                        sendVerityCodeReqEntity.getSource());
            }
        });
    }


    /**
     * 验证码登录
     */
    @Override
    public void requestVerificationCodeLogin(VerityCodeLoginReqEntity verityCodeLoginReqEntity) {
        // The model has already unwrapped the response, so onNext receives the user directly.
        // Failures go to the register-failure callback, as on the other login and register paths
        // here.
        mModel.requestVerificationCodeLogin(verityCodeLoginReqEntity).subscribe(new BaseLoginObserver<UserInfoModel>(mView) {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                mView.onResponseRegisterFailed(e);
            }

            @Override
            public void onNext(@NotNull UserInfoModel userInfoModel) {
                mView.onResponseRegisterSuccess(userInfoModel);
            }
        });
    }

    @Override
    public void requestLoginByCode(@NonNull String phoneNum, @NonNull String verCode, String devId, String qcId, String region) {
        // The login type is fixed as "1", and the verification code fills the model's pwd
        // parameter.
        mModel.loginByCode(phoneNum, verCode, "1", devId, qcId, region).subscribe(new BaseLoginObserver<BaseJavaResponseModel<UserInfoModel>>(mView) {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                mView.onResponseRegisterFailed(e);

            }

            @Override
            public void onNext(@NotNull BaseJavaResponseModel<UserInfoModel> userInfoModel) {
                // The response is unwrapped here with getData(). requestVerificationCodeLogin, by
                // contrast, unwraps in the model with getDataWithCheck.
                mView.onResponseRegisterSuccess(userInfoModel.getData());
            }
        });
    }


    @Override
    public void requestVoiceCode(String mobile, String region, String source) {
        // The reply body is ignored; any emitted reply counts as success.
        mModel.getVoiceVerificationCode(mobile,region,source).subscribe(new BaseLoginObserver<BaseResponseModel>(mView) {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                mView.onResponseGetVoiceCodeFailed(e);
            }

            @Override
            public void onNext(@NotNull BaseResponseModel baseResponseModel) {
                mView.onResponseGetVoiceCodeSuccess();
            }
        });
    }

    /**
     * 第三方注册
     */
    @Override
    public void requestThirdPartyRegister(ThirdPartyRegisterEntity thirdPartyRegisterEntity) {
        mModel.registerByThird(thirdPartyRegisterEntity).subscribe(new BaseLoginObserver<UserInfoModel>(mView) {
            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                mView.onResponseRegisterFailed(e);
            }

            @Override
            public void onNext(@NotNull UserInfoModel userInfoModel) {
                // The provider string is parsed as the login type, so "2" gives type 2. A
                // non-numeric or null provider throws NumberFormatException inside onNext.
                userInfoModel.setLoginType(Integer.valueOf(thirdPartyRegisterEntity.getProvider()));
                // The access token is taken from the request, not from the reply, before the user
                // reaches the view.
                userInfoModel.setAccessToken(thirdPartyRegisterEntity.getAccessToken());
                mView.onResponseRegisterSuccess(userInfoModel);
            }
        });
    }


}
