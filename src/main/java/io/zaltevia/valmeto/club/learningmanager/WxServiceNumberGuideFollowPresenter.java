/*
 * Loads the service-account guide details and hands the result back through the contract's view
 * interface. The API call runs on an IO thread, and results are delivered on the main thread. The
 * activity's loading dialog is shown at subscription and hidden when the stream ends. The view and
 * the activity are both held weakly, so callbacks to a screen that has been collected are skipped.
 */
package io.zaltevia.valmeto.club.learningmanager;

import android.annotation.SuppressLint;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.WxServiceNumberFollowModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class WxServiceNumberGuideFollowPresenter implements WxServiceNumberGuideFollowContract.IPresenter {
    /**
     * Held weakly so that a request still in flight does not keep the activity alive; every use
     * checks get() for null again.
     */
    private final WeakReference<BaseActivity> mRef;
    private final WeakReference<WxServiceNumberGuideFollowContract.IView> mView;

    public WxServiceNumberGuideFollowPresenter(WxServiceNumberGuideFollowContract.IView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onRequestGuideFollowDetail() {
        // just(1) only gives flatMap a value to start from, so the API call is made inside the
        // stream on the IO scheduler; the value itself is ignored.
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<WxServiceNumberFollowModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<WxServiceNumberFollowModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getWxServiceNumberFollowDetail();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef != null && mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef != null && mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<WxServiceNumberFollowModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<WxServiceNumberFollowModel> wxServiceNumberFollowModelBaseJavaResponseModel) throws Exception {
                        if (mView != null && mView.get() != null) {
                            // getData() is passed on unchanged and may be null; the view checks
                            // for that.
                            mView.get().onResponseGuideFollowDetail(wxServiceNumberFollowModelBaseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mView != null && mView.get() != null) {
                            // Request and mapping failures end here; without this consumer, errors
                            // would go to RxJava's global error handler.
                            mView.get().onErrorGuideFollowDetail(throwable);
                        }
                    }
                });
    }
}
