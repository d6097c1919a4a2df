/*
 * Sends an add-collection request off the main thread and reports the result to the view on the
 * main thread, with a loading dialog shown for the length of the request. The activity is held
 * weakly. The dialog calls and the view callbacks run only while the activity can still be
 * reached. The view callbacks are also skipped once it is finishing. Each call to
 * onRequestAddCollection starts its own independent subscription.
 */
package io.zaltevia.valmeto.club.collect;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class AddCollectionPresenter implements AddCollectionContract.AddCollectionPresenter {

    private AddCollectionContract.AddCollectionView         mView;
    /**
     * Weak so that a pending request does not keep the activity alive, which is why every use
     * first checks get() for null.
     */
    private WeakReference<SkeletonBaseActivity> mRef;


    public AddCollectionPresenter(AddCollectionContract.AddCollectionView view, SkeletonBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        this.mView = view;
    }


    @Override
    public void onRequestAddCollection(String title, String coverImage, String intro) {
        // The emitted 1 only starts the chain. flatMap replaces it with the API observable, which
        // is subscribed on the io scheduler.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<AddCollectionSuccessModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<AddCollectionSuccessModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.addCollection(title, coverImage, intro);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs when subscribe() is called, on the caller's thread,
                        // so the dialog appears before the request is made.
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after either callback has been delivered, or on disposal,
                        // so the dialog is hidden on success and on error alike.
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<AddCollectionSuccessModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<AddCollectionSuccessModel> model) throws Exception {
                        // A result that arrives after the activity was collected or began
                        // finishing is dropped, so a closed screen is never updated.
                        if (mRef.get() == null || mRef.get().isFinishing()) return;
                        // A null response produces no callback at all, while getData() is passed
                        // to the view without a check.
                        if (model != null) {
                            mView.onResponseAddCollectionSuccess(model.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {

                        // Errors from the API call arrive here on the main thread and are dropped
                        // under the same activity check as results.
                        if (mRef.get() == null || mRef.get().isFinishing()) return;
                        mView.onResponseAddCollectionFailed(e);
                    }
                });
    }
}
