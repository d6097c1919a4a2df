/*
 * Sends a like or unlike request for an album and reports the outcome back to the page.
 * onRequestLike starts the chain, toggleLike picks the endpoint, and notifyLikeResult or
 * showLikeError handles the result on the main thread. The view field is shared between the
 * lifecycle observer and the result callback. Once the observer clears it, successes are dropped,
 * but errors can still toast while the activity is reachable.
 */
package io.zaltevia.app.program.presenter;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.contract.ProgramDetailInteractionCompContract;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Presenter for the like toggle on a program detail page. It holds the activity weakly, but the
 * view strongly until the activity is destroyed. A like sent before that still completes, but its
 * result no longer reaches the view.
 */
public class ProgramDetailInteractionCompPresenter implements ProgramDetailInteractionCompContract.DetailInteractionPresenter {

    private WeakReference<AppCompatActivity> mRef;
    private ProgramDetailInteractionCompContract.DetailInteractionView mView;

    public ProgramDetailInteractionCompPresenter(ProgramDetailInteractionCompContract.DetailInteractionView view, AppCompatActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
        // The cast tells the compiler which observer interface the lambda implements. Every other
        // lifecycle event is ignored, so only ON_DESTROY cuts the presenter off from the view.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                mView = null;
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void onRequestLike(String columnType, long albumId,long contentId, boolean isLike) {
        // The emitted 1 only starts the chain. subscribeOn(io) makes the flatMap, and therefore
        // the network call, run off the main thread. observeOn then brings both callbacks back to
        // the main thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<Integer, ObservableSource<EmptyData>>) integer -> toggleLike(isLike, albumId, integer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data-> notifyLikeResult(isLike,data),
                        e-> showLikeError(e)
                );
    }

    private ObservableSource<EmptyData> toggleLike(boolean isLike, long albumId, Integer integer) throws Exception {
        // When isLike is true, the unlike endpoint is called; otherwise the like endpoint is
        // called. Both receive the activity from the weak reference, which is null once it has
        // been collected, and the current user's token.
        if (isLike)
        {
            return ProgramApiService.setUnLike(mRef.get(), UserService.getInstance().getUserBean().getToken(),albumId);
        }else
        {
            return ProgramApiService.setLike(mRef.get(), UserService.getInstance().getUserBean().getToken(),albumId);
        }
    }

    /**
     * The view hears about success only if ON_DESTROY has not cleared it yet and the response
     * carries a body. The original isLike flag is passed back unchanged.
     */
    private void notifyLikeResult(boolean isLike, EmptyData data) throws Exception {
        if (mView != null && data != null)
        {
            mView.onResultLikeSuccess(isLike);
        }
    }

    /**
     * If the activity has been collected, the error is dropped silently. Otherwise the exception
     * message is shown through the application context.
     */
    private void showLikeError(Throwable e) throws Exception {
        if (mRef.get() == null)
        {
            return;
        }
        ShowToast.Short(mRef.get().getApplicationContext(), e.getMessage());
    }
}
