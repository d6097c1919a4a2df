/*
 * Deletes one collection by id and reports the outcome to a view. `Observable.just(1)` triggers a
 * `flatMap` that runs the API call on an io thread. Results are then moved to the main thread with
 * `observeOn`. Both callbacks are delivered only while the weakly held activity exists and is not
 * finishing.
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
 * 删除收藏夹
 */
public class DeleteCollectionPresenter implements DeleteCollectionContract.DeleteCollectionPresenter {

    private final WeakReference<FragmentActivity> mRef;
    private final DeleteCollectionContract.DeleteCollectionView mView;

    public DeleteCollectionPresenter(DeleteCollectionContract.DeleteCollectionView view, FragmentActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestDeleteCollection(final Long plateId) {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                return AppJavaApi.deleteCollection(plateId);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                               @Override
                               public void accept(BaseJavaResponseModel model) throws Exception {
                                   // Success is reported for any emitted response without
                                   // inspecting its content.
                                   if (mRef.get() != null && !mRef.get().isFinishing()) {
                                       mView.onResponseDeleteCollectionSuccess();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // Errors are dropped once the activity has been collected or is
                                // finishing.
                                if (mRef.get() != null && !mRef.get().isFinishing()) {
                                    mView.onResponseDeleteCollectionFailed(throwable);
                                }
                            }
                        });
    }
}
