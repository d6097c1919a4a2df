/*
 * Sends a share-info request for one resource id through ApiService.userShareInfo on an IO thread
 * and takes the result on the Android main thread. The success consumer and the error consumer
 * both have empty bodies, so nothing reaches the caller.
 */
package io.zaltevia.lib.basic.share.model;

import android.content.Context;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SharePresenter {

    public static void userShareInfo(final Context context, final String resourceId) {
        // just(1) only supplies a trigger value. The first observeOn moves the following flatMap,
        // and with it the network call, off the calling thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.userShareInfo(context, resourceId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                    }
                });
    }
}
