/*
 * Reports that the current user shared a resource and ignores the outcome. A dummy item moves to
 * the io scheduler, where flatMap calls the API with the captured context and resource id. The
 * result comes back on the main thread to consumers that do nothing.
 */
package io.zaltevia.valmeto.mvp.presenter;

import android.content.Context;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SharePresenter {

    /**
     * Static and fire-and-forget, so the caller gets no result or handle. The anonymous function
     * holds the context until the request ends.
     */
    public static void userShareInfo(final Context context, final String resourceId){
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.userShareInfo(context, resourceId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    // Both the success and the error consumers are empty on purpose. Supplying an
                    // error consumer keeps a failed share report from being routed to RxJava's
                    // global error handler.
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }
}
