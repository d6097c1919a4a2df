/*
 * Sends a like or unlike request for one content item and reports the result to the view. The
 * request is built on an IO thread, and the response is delivered on the Android main thread. The
 * view reference is strong, while the activity is held weakly and used both as the API context and
 * for error toasts.
 */
package io.zaltevia.valmeto.module.feifan.presenter;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.module.feifan.contract.FeifanDetailInteractionCompContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FeifanDetailInteractionCompPresenter implements FeifanDetailInteractionCompContract.DetailInteractionPresenter {

    private FeifanDetailInteractionCompContract.DetailInteractionView mView;
    /**
     * Weak so a pending request does not keep the activity alive; each use goes through get(),
     * which can return null after collection.
     */
    private WeakReference<AppCompatActivity> mRef;

    public FeifanDetailInteractionCompPresenter(FeifanDetailInteractionCompContract.DetailInteractionView view, AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestLike(String trackId, long columnId, long contentId, boolean isLiked) {
        // The single value 1 only starts the chain, so that the API observable is created inside
        // flatMap on the IO scheduler.
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(Integer integer) throws Exception {
                        Observable observable = null;
                        // isLiked is the state before the tap: true sends an unlike and false
                        // sends a like, both for contentId.
                        if (isLiked == true) {
                            observable = FeifanApi.setUnLike(mRef.get(), 1,contentId);
                        } else {
                            observable = FeifanApi.setLike(mRef.get(), 1,contentId);
                        }
                        return (Observable<BaseJavaResponseModel>) observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {
                        if (mView != null && model != null) {
                            // Passes the original isLiked argument unchanged, so the view receives
                            // the state from before the request together with the server message.
                            mView.onResultLikeSuccess(isLiked,model.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // 可能Activity 已经被销毁
                        if (mRef.get() == null) {
                            // With no activity left there is no context for the toast, so the
                            // error is dropped.
                            return;
                        }
                        ShowToast.Short(mRef.get().getApplicationContext(), e.getMessage());
                    }
                });
    }
}
