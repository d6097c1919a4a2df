/*
 * Sends fire-and-forget requests for an ad-bearing detail page: one raises an article's read count
 * using the logged-in user's token, the other reports a closed ad through the same closeContentAd
 * endpoint that ContentWebViewPresenter uses. Both build an Rx chain that hops to the IO scheduler
 * for the request and back to the main thread for empty handlers.
 */
package io.zaltevia.valmeto.module.base.presenter;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class DetailAdvertisementPresenter {

    private Context mContext;

    public DetailAdvertisementPresenter(Context context) {
        this.mContext = context;
    }

    public void onAddArticleReadCount(final long fragmentId) {
        // The emitted 1 is ignored; it only gives flatMap something to run on the IO thread, where
        // the token is read at the moment the request is built.
        Observable.just(1).
                observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(Integer integer) throws Exception {
                        return AppApi.addArticleReadCount(mContext,UserService.getInstance().getUserBean().getToken(),fragmentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel baseResponseModel) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void onCloseAdvertisement( final int advertisingId ){
        Observable.just(1).
                observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Integer integer) throws Exception {
                        // The advertisingId captured here is sent unchanged; the response type is
                        // Object because its content is never read.
                        return AppJavaApi.closeContentAd(mContext,advertisingId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(),Functions.emptyConsumer());
    }
}
