/*
 * Submits a new ordering of collection ids through AppJavaApi.collectionBookSort. The request is
 * created on an io thread and its result is delivered on the main thread. Both subscriber
 * callbacks have empty bodies, so neither success nor failure has any visible effect here.
 */
package io.zaltevia.valmeto.club.collect;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CollectionBookSortPresenter implements CollectionBookSortContract.CollectionBookSortPresenter {
    @Override
    public void onRequestCollectionBookSort(Integer[] favoriteIds) {
        // just(1) only starts the chain and its value is unused; observeOn(io) then makes flatMap,
        // and so the API call, run on the io scheduler.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        // favoriteIds is captured from the method argument as given, so the
                        // array's order is passed through unchanged.
                        return AppJavaApi.collectionBookSort(favoriteIds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                               @Override
                               public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                            }
                        });
    }
}
