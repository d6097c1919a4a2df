/*
 * Holds the login network calls: each request method wraps a LoginApi call with lifeScheduler,
 * which applies the shared RxSchedulers transformer and binds the stream to the injected activity
 * through RxLife, returning an ObservableLife for callers to subscribe to. The injected fields
 * must be set before any request method runs. lifeScheduler reads the activity field at call time,
 * so a request made after release passes null to RxLife.as.
 */
package io.zaltevia.app.login.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.zaltevia.app.login.entity.SendVerityCodeReqEntity;
import io.zaltevia.app.login.entity.ThirdPartyRegisterEntity;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.login.model.GeeApi1Model;
import io.zaltevia.login.model.GeeSendMsgModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.api.ApiBase;
import io.zaltevia.lib.basic.util.RxSchedulers;
import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

public abstract class BaseLoginModel {

    @Inject
    public LoginApi api;

    @Inject
    public ApiBase mBaseApi;

    /**
     * Lifecycle owner for every stream built by lifeScheduler; cleared by release.
     */
    @Inject
    public AppCompatActivity activity;

    public ObservableLife<UserInfoModel> registerByThird(ThirdPartyRegisterEntity thirdPartyRegisterEntity) {
        return lifeScheduler(api.registerByThird(thirdPartyRegisterEntity));
    }

    public ObservableLife<BaseResponseModel> getVoiceVerificationCode(String phoneNumber, String areaCode, String sceneType) {
        return lifeScheduler(api.voiceVerificationCode(phoneNumber, areaCode, sceneType));
    }

    public ObservableLife<GeeSendMsgModel> getSendVerityCode(SendVerityCodeReqEntity entity) {
        return lifeScheduler(api.getSendVerityCode(entity));
    }

    public ObservableLife<GeeSendMsgModel> getGeeTestSendMsgStatus(Map<String, Object> body) {
        return lifeScheduler(api.getGeeTestSendMsgStatus(body));
    }

    public ObservableLife<BaseJavaResponseModel<GeeApi1Model>> geeApi1(Map<String, Object> body) {
        return lifeScheduler(api.geeApi1(body));
    }

    public ObservableLife<GeeSendMsgModel> geeSendMessage(Map<String, Object> map) {
        return lifeScheduler(api.geeSendMessage(map));
    }

    /**
     * Called from the presenter's detachView, so the model stops holding the activity once the
     * view detaches.
     */
    public void release() {
        activity = null;
    }

    public String getToken(Context context) {
        return SharePreferencesUtil.getInstance().getString(context, "TOKEN_STR", "TOKEN");
    }

    /**
     * 给予RxJava添加生命周期
     *
     * @param upstream 上游
     * @param <T>      类型
     * @return ObservableLife
     */
    public final <T> ObservableLife<T> lifeScheduler(Observable<T> upstream) {
        // compose applies the schedulers while the value is still an Observable; as comes last
        // because it converts the chain into the ObservableLife type that the request methods
        // return.
        return upstream
                .compose(RxSchedulers.rxObservableScheduler())
                .as(RxLife.as(activity));
    }
}
