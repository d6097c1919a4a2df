/*
 * Fires two requests for a detail screen and ignores their answers. One raises an article's read
 * count using the current user's token, the other closes an advert by its id through
 * closeContentAd. Both use one pipeline: a single placeholder item moves to an io thread, flatMap
 * builds and subscribes to the ApiService call there, and delivery returns to the main thread,
 * where the consumers do nothing. The context is the only state held.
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

public class DetailAdvertisementPresenter {

    private Context mContext;

    public DetailAdvertisementPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 增加阅读量
     */
    public void onAddArticleReadCount(final long fragmentId) {
        // Starting with just(1) and then observeOn(io) means the user lookup, the token read and
        // the request all happen off the caller's thread. Anything thrown inside apply becomes an
        // error that the empty consumer swallows.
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

    public void onCloseAdvertisement(final int advertisingId) {
        // The advert id is passed through unchanged, and the server's response, success or error,
        // is discarded on the main thread.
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
