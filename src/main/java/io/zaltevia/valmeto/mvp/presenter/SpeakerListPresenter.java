/*
 * Loads one page of the speaker list through FeifanApi and passes the response or error to the
 * view. The request runs on the io scheduler and the callbacks on the main thread. The activity
 * that supplies the Context and the view are both held only weakly, so the presenter keeps neither
 * alive, and a view that has been collected receives nothing.
 */
package io.zaltevia.valmeto.mvp.presenter;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;
import io.zaltevia.valmeto.mvp.contract.SpeakerListContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

// 飞饭听书老师列表获取
public class SpeakerListPresenter implements SpeakerListContract.IPresenter {
    /**
     * Source of the Context for the API call; it is read on the io thread when the request starts.
     */
    private WeakReference<BaseActivity> mRef;

    private WeakReference<SpeakerListContract.IView> mView;

    public SpeakerListPresenter(SpeakerListContract.IView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestSpeakerList(int pageNo, int pageSize) {
        // just(1) is only a single trigger. observeOn(io) moves its emission to the io thread, so
        // the API call inside flatMap is made off the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>> apply(@NonNull Integer integer)
                            throws Exception {
                        return FeifanApi.getFeifanSpeakerList((Context) mRef.get(), pageNo, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FeifanSpeakerListItemModel>> model) throws Exception {
                        // The view may have been collected while the request ran; in that case the
                        // result is dropped.
                        if (mView != null && mView.get() != null) {
                            mView.get().onResponseSpeakerListSuccess(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Errors are dropped the same way when the view is gone.
                        if (mView != null && mView.get() != null) {
                            mView.get().onResponseSpeakerListFailed(e);
                        }
                    }
                });
    }
}
