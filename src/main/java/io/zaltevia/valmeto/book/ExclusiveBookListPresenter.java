/*
 * Requests the exclusive book list and reward claims from the API and hands the results to a view.
 * Both request methods build the same RxJava chain. The API observable is created on an io thread
 * and results are observed on the main thread. A loading dialog on the activity is shown at
 * subscribe time and hidden when the stream ends. The activity is held weakly and checked before
 * each UI step, so view callbacks are skipped once it is gone or finishing, while the view itself
 * is held strongly for the presenter's lifetime.
 */
package io.zaltevia.valmeto.book;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.ExclusiveBookListDetailModel;
import io.zaltevia.valmeto.api.RewardSucessModel;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ExclusiveBookListPresenter implements ExclusiveBookListContract.ExclusiveBookListPresenter {
    /**
     * Weak, so a pending request does not keep the activity alive; each use calls get() again and
     * checks it for null.
     */
    private final WeakReference<SkeletonUMBaseActivity> mRef;
    private final ExclusiveBookListContract.ExclusiveBookListView mView;

    public ExclusiveBookListPresenter(ExclusiveBookListContract.ExclusiveBookListView view,SkeletonUMBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }
    @Override
    public void onRequestExclusiveBookList() {
        // just(1) is only a trigger and its value is ignored; observeOn(io) moves the flatMap that
        // builds the API observable off the caller's thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<ExclusiveBookListDetailModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<ExclusiveBookListDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getExclusiveBookListDetail();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<ExclusiveBookListDetailModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<ExclusiveBookListDetailModel> model) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing() ) {
                            // A null model produces no view callback at all; only the dialog is
                            // dismissed.
                            if (model != null) {
                                mView.onResponseExclusiveBookListSuccess(model.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures reach the view only while the activity is alive and not
                        // finishing; otherwise the throwable is dropped.
                        if (mRef.get() != null && !mRef.get().isFinishing() ) {
                            mView.onResponseExclusiveBookListFailed(throwable);
                        }
                    }
                });
    }

    @Override
    public void onRequestGetReward(int rewardNumber) {
        // Same chain as the book list request, with rewardNumber captured by the anonymous
        // function and passed unchanged to the API.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<RewardSucessModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<RewardSucessModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getReward(rewardNumber);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<RewardSucessModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<RewardSucessModel> model) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing() ) {
                            // Only a null wrapper is filtered; whatever getData() returns is
                            // forwarded to the view as is.
                            if (model != null) {
                                mView.onResponseGetRewardSuccess(model.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing() ) {
                            mView.onResponseGetRewardFailed(throwable);
                        }
                    }
                });
    }
}
