/*
 * Sends a request to remove the given book ids from a collection and reports the outcome to a
 * view. The API call runs inside `flatMap` after `observeOn(Schedulers.io())`, while
 * `Observable.just(1)` only triggers it. Both results are moved back to the main thread with
 * `observeOn`. Either view callback is skipped once the weakly held activity is gone or finishing.
 */
package io.zaltevia.valmeto.club.collect;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 从收藏夹中删除图书
 */
public class DeleteBookFromCollectionPresenter implements DeleteBookFromCollectionContract.DeleteBookFromCollectionPresenter {

    private final WeakReference<FragmentActivity> mRef;
    private final DeleteBookFromCollectionContract.DeleteBookFromCollectionView mView;

    public DeleteBookFromCollectionPresenter(DeleteBookFromCollectionContract.DeleteBookFromCollectionView view, FragmentActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestDeleteBookFromCollection(final Integer[] ids) {

        // The emitted 1 is ignored; it only starts the chain so the network call runs on the io
        // scheduler.
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {

                    @Override
                    public Observable<BaseJavaResponseModel> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        // The id array is passed to the API exactly as it was received.
                        return AppJavaApi.deleteBookFromCollection(ids);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                               @Override
                               public void accept(BaseJavaResponseModel model) throws Exception {
                                   // Any emitted response counts as success, since the model's
                                   // content is never inspected.
                                   if (mRef.get() != null && !mRef.get().isFinishing()) {
                                       mView.onResponseDeleteBookFromCollectionSuccess();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // Failures are dropped, not reported, when the activity has been
                                // collected or is finishing.
                                if (mRef.get() != null && !mRef.get().isFinishing()) {
                                    mView.onResponseDeleteBookFromCollectionFailed(throwable);
                                }
                            }
                        });
    }
}
