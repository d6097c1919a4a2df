/*
 * Sends like or dislike requests for content or a topic off the main thread and reports the
 * outcome on the main thread. Each public method starts an Observable from a single placeholder
 * item and flatMaps it into the request chosen by the disapprove flag. A non-null result is passed
 * to the view, and an error shows its message as a short toast. The activity is held weakly, so
 * toasts are skipped once it is gone.
 */
package io.zaltevia.app.feifan.detail.presenter;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.detail.contract.FeifanDetailInteractionCompContract;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.bean.EmptyData;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FeifanDetailInteractionCompPresenter implements FeifanDetailInteractionCompContract.DetailInteractionPresenter {

    private final FeifanDetailInteractionCompContract.DetailInteractionView mView;
    /**
     * Held weakly so pending requests do not keep the activity alive; every use has to allow get()
     * to return null.
     */
    private final WeakReference<AppCompatActivity> mRef;

    public FeifanDetailInteractionCompPresenter(FeifanDetailInteractionCompContract.DetailInteractionView view,
                                                AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestContentLike(long contentId, boolean disapprove) {
        // subscribeOn(io) makes just and flatMap, and thus the request creation, run on an io
        // thread; results and errors arrive on the main thread.
        Observable.just(1)
                .flatMap(requestData -> contentLikeSource(disapprove, contentId, requestData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onContentLikeResult(disapprove, data),
                        e -> showContentLikeError(e));
    }

    @Override
    public void onRequestLike(String sourceNum, long sourceType, long topicId, boolean disapprove) {
        // subscribeOn affects the whole upstream wherever it is placed, so this chain switches
        // threads the same way as onRequestContentLike.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(data -> likeSource(disapprove, topicId, data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onLikeResult(disapprove, data),
                        e -> showLikeError(e));
    }


    private ObservableSource<EmptyData> contentLikeSource(boolean disapprove, long contentId, Integer requestData) throws Exception {
        if (disapprove) {
            return AppProviderManager.getAppMethondProvider().fragmentContentDislike(mRef.get(), contentId);
        } else {
            return AppProviderManager.getAppMethondProvider().fragmentContentLike(mRef.get(), contentId);
        }
    }

    private void onContentLikeResult(boolean disapprove, EmptyData data) throws Exception {
        if (mView != null && data != null) {
            // The content request result carries no message, so the view receives an empty string.
            mView.onResultLikeSuccess(disapprove, "");
        }
    }

    private void showContentLikeError(Throwable throwable) throws Exception{
        // With no live activity there is no context for the toast, so the error is dropped.
        if (mRef.get() == null) {
            return;
        }
        ShowToast.Short(mRef.get().getApplicationContext(), throwable.getMessage());
    }


    private ObservableSource<BaseJavaResponseModel> likeSource(boolean disapprove, long topicId, Integer data) throws Exception {
        if (disapprove) {
            // The second argument is the fixed value 1 for both the like and the unlike call.
            return FeifanApiService.setUnLike(mRef.get(),1, topicId);
        } else {
            return FeifanApiService.setLike(mRef.get(), 1, topicId);
        }
    }

    private void onLikeResult(boolean disapprove, BaseJavaResponseModel data) throws Exception {
        if (mView != null && data != null) {
            // Unlike the content path, the message passed to the view comes from the server
            // response.
            mView.onResultLikeSuccess(disapprove, data.getMsg());
        }
    }

    private void showLikeError(Throwable throwable) throws Exception {
        if (mRef.get() == null) {
            return;
        }
        ShowToast.Short(mRef.get().getApplicationContext(), throwable.getMessage());
    }
}
