/*
 * Supplies the network calls for the verification-code screen. Each method takes a request from
 * the inherited api and wraps it with the inherited lifeScheduler. It returns an ObservableLife
 * that VerifyCodePresenter subscribes to. This model holds no state of its own; everything it uses
 * is set on BaseLoginModel.
 */
package io.zaltevia.app.login.viewmodel.vertifycode;

import com.rxjava.rxlife.ObservableLife;

import io.zaltevia.app.login.base.BaseLoginModel;
import io.zaltevia.app.login.entity.VerityCodeLoginReqEntity;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;

import java.util.Map;

import javax.inject.Inject;

public class VerifyCodeModel extends BaseLoginModel {

    @Inject
    public VerifyCodeModel() {
    }

    @Override
    public ObservableLife<GeeSendMsgModel> getGeeTestSendMsgStatus(Map<String, Object> params) {
        // The params map goes to the api unchanged, so the caller must already have built every
        // key the request needs.
        return lifeScheduler( api.getGeeTestSendMsgStatus(params));
    }


    /**
     * 验证码登录；qcId 与 region 不会发送给接口
     */
    public ObservableLife<BaseJavaResponseModel<UserInfoModel>> loginByCode(String mobile, String pwd,
                                                                       String loginType,String devId,String qcId, String region){
        return lifeScheduler(api.loginByCode(mobile,pwd,loginType,devId));
    }

    public ObservableLife<UserInfoModel> requestVerificationCodeLogin(VerityCodeLoginReqEntity verityCodeLoginReqEntity){
        // The response is unwrapped here through getDataWithCheck, with 登录失败 ("login failed") as
        // the hint, so subscribers receive the UserInfoModel itself rather than the wrapper.
        return lifeScheduler(api.requestVerificationCodeLogin(verityCodeLoginReqEntity).map(resp -> resp.getDataWithCheck("登录失败")));
    }

}
