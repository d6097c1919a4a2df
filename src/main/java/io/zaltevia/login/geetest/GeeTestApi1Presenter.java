/*
 * Fetches key data for a username and source through LoginApi.geeApi1 on an io thread and hands
 * the unwrapped payload to the view on the main thread. The view and the activity are given at
 * construction, and the request uses the Context passed to the call. A failure goes to the view's
 * failure callback when the view is not null.
 */
package io.zaltevia.login.geetest;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.login.api.LoginApi;
import io.zaltevia.login.model.GeeApi1Model;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class GeeTestApi1Presenter implements GeeTestContract.GeeTestApi1Presenter {

    /**
     * Target for both outcomes of onRequsetGetGeeKey; both callbacks run on the main thread.
     */
    private GeeTestContract.GeeTestApi1View mView;
    private WeakReference<BaseActivity> mActivityRef;

    public GeeTestApi1Presenter(GeeTestContract.GeeTestApi1View view,BaseActivity activity) {
        this.mView = view;
        this.mActivityRef = new WeakReference<>(activity);
    }

    /**
     * Each call builds and subscribes to a new stream, so repeated calls send independent
     * requests.
     */
    @Override
    public void onRequsetGetGeeKey(Context context, String username, final String source) {
        // just(1) emits on the calling thread, and observeOn(io) then moves the flatMap and its
        // network call onto an io thread. The second observeOn brings the result back to the main
        // thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<GeeApi1Model>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<GeeApi1Model>> apply(Integer integer) throws Exception {
                        // Uses the context argument rather than the stored activity reference.
                        return LoginApi.geeApi1(context,username,source);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<GeeApi1Model>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<GeeApi1Model> response) throws Exception {
                        // A null response produces no callback; a non-null response passes
                        // getData() through as-is, even if the payload is null.
                        if (response != null) {
                            mView.onResponseGetGeeKey(response.getData());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only the error path guards against a null view.
                        if(mView != null){
                            mView.onFailGetGeeKey(throwable);
                        }
                    }
                });
    }
}
