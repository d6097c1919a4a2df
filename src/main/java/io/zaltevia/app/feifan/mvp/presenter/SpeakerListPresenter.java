/*
 * Requests one page of speaker list items and returns the response or the error to a weakly
 * referenced view. A dummy value starts an RxJava chain that creates the API Observable on the IO
 * scheduler and observes the result on the Android main thread. A LoadingTransformer, configured
 * with the activity and the caller's flag, may show a loading dialog. The subscription is
 * registered with the base presenter through addDisposable. If the view has been collected, both
 * outcomes are ignored; if the activity has been collected, null is passed on as the Context.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import android.content.Context;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;
import io.zaltevia.app.feifan.mvp.contract.SpeakerListContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class SpeakerListPresenter extends SkeletonBasePresenterImpl implements SpeakerListContract.IPresenter {
    /**
     * Receives onResponseSpeakerListSuccess or onResponseSpeakerListFailed, but only while get()
     * still returns it.
     */
    private WeakReference<SpeakerListContract.IView> mView;
    /**
     * Activity read on demand as the Context for the request and the loading transformer. It can
     * be null by then.
     */
    private WeakReference<BaseActivity> mRef;

    /**
     * Keeps weak references only, so this presenter never prevents the view or activity from being
     * collected.
     */
    public SpeakerListPresenter(SpeakerListContract.IView iView, BaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = new WeakReference<>(iView);
    }

    /**
     * pageNo and pageSize are forwarded unchanged. Each call is an independent request, and
     * responses from overlapping calls are not ordered here.
     */
    @Override
    public void onRequestSpeakerList( final int pageNo, final int pageSize, final boolean showLoadingDialog) {
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>> apply(@NonNull Integer integer) throws Exception {
                        // On an IO thread because of the observeOn above, so building and
                        // subscribing to the network Observable does not block the main thread.
                        return FeifanApiService.getFeifanSpeakerList(mRef.get(),pageNo,pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>>() {
                    // The transformer runs after the switch to the main thread. It gets the
                    // current activity as its Context, and showLoadingDialog returns the caller's
                    // flag.
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanSpeakerListItemModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FeifanSpeakerListItemModel>> listBaseJavaResponseModel) throws Exception {
                        // Runs on the main thread. The response is dropped if the view was
                        // collected.
                        if (mView != null && mView.get() != null){
                            mView.get().onResponseSpeakerListSuccess(listBaseJavaResponseModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Handling errors here passes failures to the view and keeps them out of
                    // RxJava's global error handler.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mView != null && mView.get() != null){
                            mView.get().onResponseSpeakerListFailed(throwable);
                        }
                    }
                }));
    }


}
