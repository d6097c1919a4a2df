/*
 * Lets JavaScript send a request through the native networking layer. request hands its parameter
 * string to RNApi.getCommonRequest on an RxJava IO thread, then resolves the promise with the
 * response body as a string or rejects it with the error, logging either outcome.
 */
package io.zaltevia.valmeto.rn.module;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.zaltevia.valmeto.rn.api.RNApi;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * rn网络请求拦截
 */
public class RNNetHandlerModule extends ReactContextBaseJavaModule {


    public RNNetHandlerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "RNNetHandler";
    }

    @ReactMethod
    public static void request(final String params,final Promise promise) {
        // just(1) only starts the chain; flatMap defers building the request until subscription,
        // so both the call and its setup run on Schedulers.io() rather than on the calling thread.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> apply(@NonNull Integer integer) throws Exception {
                return RNApi.getCommonRequest(params);
            }
        }).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(@NonNull ResponseBody responseBody) throws Exception {
                // Runs on the IO thread because no observeOn is set; string() reads the whole body
                // into memory at once.
                String result =responseBody.string();
                LUtils.i("Net","---->response-->"+result );
                promise.resolve(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                LUtils.i("Net","---->response error-->"+throwable.getMessage() );
                promise.reject(throwable);
            }
        });
    }

}
