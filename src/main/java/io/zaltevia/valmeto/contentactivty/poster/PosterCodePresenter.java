/*
 * Requests a poster code for the given id on an IO thread and passes the response or the error to
 * the view on the main thread. The activity is held only through a weak reference and does two
 * jobs: it is the Context for the ApiService call, and it hosts the loading dialog. That dialog is
 * shown when the chain is subscribed and hidden in doFinally, so it closes on success and on
 * failure alike. The view is held strongly and checked for null before each callback.
 */
package io.zaltevia.valmeto.contentactivty.poster;

import android.content.Context;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.PosterCodeModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class PosterCodePresenter implements PosterCodeContract.PosterCodePresenter {

    /**
     * Weak so that a pending request does not keep a closed activity reachable; the dialog
     * callbacks check get() for null before using it.
     */
    private WeakReference<SkeletonBaseActivity> mRef;
    private PosterCodeContract.PosterCodeView mView;


    public PosterCodePresenter(PosterCodeContract.PosterCodeView posterCodeView,SkeletonBaseActivity context) {
        this.mRef = new WeakReference<>(context);
        this.mView = posterCodeView;

    }

    @Override
    public void onGetPosterCode(long fragmentId) {
        // The value 1 only starts the chain and is ignored; observeOn(io) moves the flatMap, and
        // with it the network call, onto the IO scheduler.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<PosterCodeModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<PosterCodeModel>> apply(Integer type) throws Exception {
                        return ApiService.getBookPoster((Context) mRef.get(), fragmentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<PosterCodeModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<PosterCodeModel>  posterCodeModel) throws Exception {
                        if (null != mView) {
                            mView.getPosterCodeSuccess(posterCodeModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (null != mView) {
                            mView.getPosterCodeFailure(throwable);
                        }
                    }
                });
    }
}
