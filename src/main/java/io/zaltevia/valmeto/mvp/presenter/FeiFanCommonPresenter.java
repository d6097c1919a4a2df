/*
 * Loads the Feifan book tag list and forwards either the whole response or the error to the view
 * on the main thread. The activity serves only as the API context. Results are dropped once the
 * weakly held view has been collected. No activity lifecycle check is made.
 */
package io.zaltevia.valmeto.mvp.presenter;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.api.feifan.FeifanBookTagModel;
import io.zaltevia.valmeto.mvp.contract.FeiFanCommonContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 飞帆展示
 * */

public class FeiFanCommonPresenter implements FeiFanCommonContract.IPresenter {

    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeiFanCommonContract.IView> mView;

    public FeiFanCommonPresenter(FeiFanCommonContract.IView view, BaseActivity baseActivity) {
        mRef = new WeakReference<>(baseActivity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestFeifanBookTag() {
        // Observable.just(1) emits on the subscribing thread, and observeOn(io) then moves the
        // emission, so the flatMap and its API call run on an io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookTagModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanBookTagModel>>> apply(@NonNull Integer integer) throws Exception {
                        // The activity is passed as context and may be null if it has been
                        // collected.
                        return FeifanApi.getFeifanBookTag(mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookTagModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FeifanBookTagModel>> listBaseJavaResponseModel) throws Exception {
                        // The weak reference is read once into a local, so the null check and the
                        // call use the same object. The response is passed on unchecked, including
                        // null data.
                        FeiFanCommonContract.IView view = mView != null ? mView.get() : null;
                        if (view != null)
                            view.onResponseFeifanBookTagSuccess(listBaseJavaResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        FeiFanCommonContract.IView view = mView != null ? mView.get() : null;
                        // Errors follow the same single-read rule and go to the view's failure
                        // callback instead of a toast.
                        if (view != null)
                            view.onResponseFeifanBookTagFailed(throwable);
                    }
                });
    }
}
