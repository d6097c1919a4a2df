/*
 * Fetches share-guide content for a share source on an IO thread and reports it back to the view
 * on the Android main thread. The constructor stores the view and a weak reference to the context.
 * Each call to onRequestShareGuideContent starts its own request, and that request's success or
 * error goes to the matching view callback.
 */
package io.zaltevia.lib.basic.umeng;

import android.content.Context;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.http.bean.BaseResponseDataModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.ShareGuideContentModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SharePanelPresenter  implements SharePanelContract.SharePanelPresenter{
    private SharePanelContract.SharePanelView mView;
    /**
     * Held weakly so a pending request does not keep the context alive; get() yields null once the
     * context has been collected.
     */
    private WeakReference<Context> mRef;
    public  SharePanelPresenter(SharePanelContract.SharePanelView sharePanelView , Context  context){
        mRef = new WeakReference<>(context);
        mView = sharePanelView;
    }
    @Override
    public void onRequestShareGuideContent(String  shareSource) {
        // just(1) is only a seed value. subscribeOn moves the flatMap, and with it the ApiService
        // call, onto the IO scheduler, and observeOn hands both outcomes to the main thread for
        // the view.
        Observable
                .just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseResponseDataModel<ShareGuideContentModel>>>() {
                    @Override
                    public ObservableSource<BaseResponseDataModel<ShareGuideContentModel>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getShareGuideContent(mRef.get(),shareSource);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseDataModel<ShareGuideContentModel>>() {
                    @Override
                    public void accept(@NonNull BaseResponseDataModel<ShareGuideContentModel> shareGuideContentModelBaseResponseDataModel) throws Exception {
                        // The check guards against a null view given to the constructor; only the
                        // data part of the response reaches the view.
                        if (mView != null){
                            mView.onResultShareGuideContentSuccess( shareGuideContentModelBaseResponseDataModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mView != null){
                            mView.onResultShareGuideContentFailed(throwable);
                        }
                    }
                });
    }
}
