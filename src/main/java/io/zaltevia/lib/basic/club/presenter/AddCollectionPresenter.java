/*
 * Runs the add-collection request for a view. The call goes out on the RxJava IO scheduler,
 * results come back on the Android main thread, and a loading dialog on the activity brackets the
 * request. The activity is held weakly and checked before each UI step. The view hears of success
 * or failure only while that activity is alive and not finishing.
 */
package io.zaltevia.lib.basic.club.presenter;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.club.contract.AddCollectionContract;
import io.zaltevia.lib.basic.club.model.AddCollectionSuccessModel;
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

    /**
     * Held strongly, unlike the activity; callbacks reach it only after the activity checks pass.
     */
    private AddCollectionContract.AddCollectionView mView;
    /**
     * Weak, so a pending request does not keep the activity reachable; get() returns null once it
     * has been collected, which is why each use checks it first.
     */
    private WeakReference<SkeletonBaseActivity> mRef;

    public AddCollectionPresenter(AddCollectionContract.AddCollectionView addCollectionView,SkeletonBaseActivity activity){
        this.mRef = new WeakReference<SkeletonBaseActivity>(activity);
        mView = addCollectionView;
    }

    @Override
    public void onRequestAddCollection(final String title, final String coverImage, final String intro) {
        // just(1) is only a trigger and its value is ignored; the first observeOn moves the
        // flatMap, and with it the ApiService.addCollection call, onto the IO scheduler.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<AddCollectionSuccessModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<AddCollectionSuccessModel>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.addCollection(title,coverImage,intro);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (null != mRef.get()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (null != mRef.get()) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<AddCollectionSuccessModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<AddCollectionSuccessModel> addCollectionSuccessModel) throws Exception {
                        // A null response produces no callback at all; otherwise getData() is
                        // passed on as it is, null included.
                        if (null != mRef.get() && !mRef.get().isFinishing()&& addCollectionSuccessModel != null) {
                            mView.onResponseAddCollectionSuccess(addCollectionSuccessModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors from the network call arrive here on the main thread; a finishing
                        // or collected activity suppresses them.
                        if (null != mRef.get() && !mRef.get().isFinishing()) {
                            mView.onResponseAddCollectionFailed(throwable);
                        }
                    }
                });
    }
}
