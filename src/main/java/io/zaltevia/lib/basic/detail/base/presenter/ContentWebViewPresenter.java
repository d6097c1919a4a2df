/*
 * Sends two fire-and-forget requests for a content page: one counts an article read, the other
 * closes a content advert. Each method wraps a single placeholder item and switches to an io
 * thread, where it builds and subscribes to the ApiService request. It then moves back to the main
 * thread, where both results and errors are dropped. The only shared state is the context passed
 * to every ApiService call.
 */
package io.zaltevia.lib.basic.detail.base.presenter;

import android.content.Context;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * 链接界面业务处理类
 */

public class ContentWebViewPresenter {

    private Context mContext;

    public ContentWebViewPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 增加阅读量
     */
    public void onAddArticleReadCount(final long fragmentId) {
        // The placeholder value only starts the chain. observeOn placed before flatMap moves the
        // token lookup and the request off the calling thread, and any exception thrown there
        // reaches the empty error consumer instead of crashing.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(Integer integer) throws Exception {
                        return ApiService.addArticleReadCount(mContext, UserService.getInstance().getUserBean().getToken(), fragmentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel addArticleReadCountModel) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public void onCloseContentAd(final int advertisingId) {
        // Same pipeline as the read count: the advert id goes to closeContentAd, and nothing
        // reports success or failure back to the caller.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Integer integer) throws Exception {
                        return ApiService.closeContentAd(mContext, advertisingId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
