/*
 * Fetches the book tags on a background thread and hands the result to the view on the main
 * thread. The activity and the view are both held weakly, so the presenter keeps neither alive.
 * The activity is read when the request fires and is passed to the API service. The view is called
 * only if it still exists when the response arrives.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.model.FeifanBookTagModel;
import io.zaltevia.app.feifan.mvp.contract.FeiFanCommonContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeiFanCommonPresenter implements FeiFanCommonContract.IPresenter {
    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeiFanCommonContract.IView> mView;

    public FeiFanCommonPresenter(FeiFanCommonContract.IView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }


    @Override
    public void onRequestFeifanBookTag() {
        // Emitting a dummy item and moving it to the io scheduler makes the flatMap below, and so
        // the service call, run on a background thread rather than the caller's.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanBookTagModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanBookTagModel>>> apply(@NonNull Integer integer) throws Exception {
                        // mRef.get() is read on the io thread at call time, so it may already be
                        // null if the activity was collected.
                        return FeifanApiService.getFeifanBookTag(mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanBookTagModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FeifanBookTagModel>> model) throws Exception {
                        // This runs on the main thread; if the view has been collected, the result
                        // is dropped.
                        if (mView != null && mView.get() != null) {
                            mView.get().onResponseFeifanBookTagSuccess(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {

                        if (mView != null && mView.get() != null) {
                            mView.get().onResponseFeifanBookTagFailed(e);
                        }
                    }
                });
    }
}
