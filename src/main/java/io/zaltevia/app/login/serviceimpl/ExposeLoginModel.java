/*
 * Wraps two LoginApi calls, for text and voice verification codes, and applies the shared
 * scheduler transformer to each before returning the stream.
 */
package io.zaltevia.app.login.serviceimpl;

import io.reactivex.Observable;
import io.zaltevia.app.login.http.LoginApi;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.util.RxSchedulers;

import javax.inject.Inject;

/**
 * The login requests that other modules reach through LoginDataProviderImpl. The api field is set
 * by injection after construction.
 */
public class ExposeLoginModel {

    /**
     * Public and non-final so the members injector can assign it; null until then.
     */
    @Inject
    public LoginApi api;

    @Inject
    public ExposeLoginModel() {
    }

    public Observable<BaseResponseModel> verificationCode(String mobile, String source, String token) {
        // Arguments pass through unchanged; calling before injection throws NullPointerException.
        return api.verificationCode(mobile, source, token)
                .compose(RxSchedulers.rxObservableScheduler());
    }

    public Observable<BaseResponseModel> voiceVerificationCode(String mobile, String source, String token) {
        return api.voiceVerificationCode(mobile, source, token)
                .compose(RxSchedulers.rxObservableScheduler());
    }
}
