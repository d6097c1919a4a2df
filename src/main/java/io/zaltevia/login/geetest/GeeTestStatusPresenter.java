/*
 * Fetches the verification status through LoginApi.getGeeTestStatus on an io thread and delivers
 * it to the view on the main thread. A non-null model goes to onResponseGeeTestStatus. Errors go
 * to OnFailGeeTestStatus when the view is not null. The request uses the Context passed to the
 * call.
 */
package io.zaltevia.login.geetest;

import android.content.Context;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.login.api.LoginApi;
import io.zaltevia.login.model.GeeTestStatusModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class GeeTestStatusPresenter implements GeeTestStatusContract.GeeTestStatusPresenter {

    /**
     * Receives both outcomes, always on the main thread because of the observeOn before subscribe.
     */
    private GeeTestStatusContract.GeeTestStatusView mView;
    private WeakReference<BaseActivity> mActivityRef;

    public GeeTestStatusPresenter(GeeTestStatusContract.GeeTestStatusView view, BaseActivity activity) {
        this.mView = view;
        this.mActivityRef = new WeakReference<>(activity);
    }

    /**
     * Each call starts a new independent request; nothing about earlier calls is tracked.
     */
    @Override
    public void onRequestGeeTestStatus(Context context) {
        // subscribeOn(io) makes just(1) emit on an io thread, so flatMap and the network call run
        // there no matter which thread calls this method.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<GeeTestStatusModel>>() {
                    @Override
                    public Observable<GeeTestStatusModel> apply(Integer integer) throws Exception {
                        return LoginApi.getGeeTestStatus(context);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeeTestStatusModel>() {
                    @Override
                    public void accept(GeeTestStatusModel geeTestStatusModel) throws Exception {
                        // A null status model produces no callback to the view.
                        if(geeTestStatusModel != null){
                            mView.onResponseGeeTestStatus(geeTestStatusModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the error path checks for a null view.
                        if(mView != null){
                            mView.OnFailGeeTestStatus(throwable);
                        }
                    }
                });
    }
}
