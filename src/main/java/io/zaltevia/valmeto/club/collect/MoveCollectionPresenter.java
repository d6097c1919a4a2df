/*
 * Asks the API to move the given resource ids into a target folder on the io scheduler, then
 * reports to the view on the main thread. The reply body is never read, so any emitted response
 * counts as success and any error goes to the failure callback. Both callbacks are skipped once
 * the weakly held activity has been collected or is finishing.
 */
package io.zaltevia.valmeto.club.collect;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class MoveCollectionPresenter implements MoveCollectionContract.MoveCollectionPresenter {

    private MoveCollectionContract.MoveCollectionView mView;
    /**
     * Weak so that an unfinished move does not keep the activity alive. It is read again in each
     * callback.
     */
    private WeakReference<FragmentActivity> mRef;

    public MoveCollectionPresenter(MoveCollectionContract.MoveCollectionView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestMoveCollection(Integer[] resourceIds, Long targetFolder) {
        // The 1 only starts the chain. flatMap replaces it with the move call, which is subscribed
        // on the io scheduler.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.moveCollection(resourceIds,targetFolder);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {

                        // The model is ignored, even when null, so every response is reported as
                        // success as long as the activity is still alive and not finishing.
                        if (mRef.get() == null || mRef.get().isFinishing()) return;
                        mView.onResponseMoveCollectionSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Errors from the move call reach the view only under the same activity
                        // check.
                        if (mRef.get() == null || mRef.get().isFinishing()) return;
                        mView.onResponseMoveCollectionFailed(e);
                    }
                });
    }
}
