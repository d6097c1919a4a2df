/*
 * Sends a collection edit to the server off the main thread and reports the outcome to the view on
 * the main thread. The activity is held only through a weak reference. Each result or error is
 * delivered only while that activity still exists and is not finishing, and is dropped otherwise.
 */
package io.zaltevia.valmeto.club.collect;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class EditCollectionPresenter implements EditCollectionContract.EditCollectionPresenter {


    private final WeakReference<FragmentActivity> mRef;
    private final EditCollectionContract.EditCollectionView mView;

    public EditCollectionPresenter(EditCollectionContract.EditCollectionView editCollectionView, FragmentActivity fragmentActivity) {
        mRef = new WeakReference<>(fragmentActivity);
        mView = editCollectionView;
    }

    @Override
    public void onRequestEditCollection(Long collectionId, String collectionName, String shareImage, String collectionIntro) {
        // Observable.just(1) only starts the chain; observeOn(Schedulers.io()) moves the flatMap,
        // and with it the AppJavaApi.editCollection call, onto an IO thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.editCollection(collectionId,collectionName, shareImage, collectionIntro);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel entity) throws Exception {
                        // Any response that reaches this consumer counts as success; the entity is
                        // not inspected here.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseEditCollectionSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseEditCollectionFailed(throwable);
                        }
                    }
                });
    }

}
