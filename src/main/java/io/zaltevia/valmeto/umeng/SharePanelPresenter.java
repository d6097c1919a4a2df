/*
 * Fetches share-guide content for a given share source and hands the result to the view. The
 * request is created inside flatMap so the network call runs on the IO scheduler, and both success
 * and failure are delivered to the view on the Android main thread. The context is held only
 * through a weak reference, so a pending request does not keep it alive; the view is held strongly
 * for the presenter's lifetime.
 */
package io.zaltevia.valmeto.umeng;

import android.content.Context;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.api.BaseResponseDataModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.ShareGuideContentModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SharePanelPresenter implements SharePanelContract.SharePanelPresenter {

    private WeakReference<Context> mRef;
    private SharePanelContract.SharePanelView mView;

    public SharePanelPresenter(SharePanelContract.SharePanelView mView, Context context) {
        this.mRef = new WeakReference<>(context);
        this.mView = mView;
    }

    @Override
    public void onRequestShareGuideContent(final String shareSource) {
        // Emitting a dummy item and switching to the API observable in flatMap defers the call
        // until subscription, so it runs on the IO thread chosen by subscribeOn instead of the
        // caller's thread.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BaseResponseDataModel<ShareGuideContentModel>>>() {
            @Override
            public ObservableSource<BaseResponseDataModel<ShareGuideContentModel>> apply(@NonNull Integer integer) throws Exception {
                return AppApi.getShareGuideContent(mRef.get(), shareSource);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponseDataModel<ShareGuideContentModel>>() {
            @Override
            public void accept(@NonNull BaseResponseDataModel<ShareGuideContentModel> shareGuideModel) throws Exception {
                // Only the data payload of the response wrapper reaches the view; the null check
                // covers a presenter built without a view.
                if (mView != null) {
                    mView.onResultShareGuideContentSuccess(shareGuideModel.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (mView != null) {
                    mView.onResultShareGuideContentFailed(throwable);
                }
            }
        });
    }
}
