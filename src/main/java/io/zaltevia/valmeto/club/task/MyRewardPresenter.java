/*
 * Loads a page of reward entries for the view from MyRewardContract. The request runs on the
 * RxJava io scheduler, and its result or error goes to the view on the main thread. This happens
 * only while the activity, which is held weakly, is still alive and not finishing.
 */
package io.zaltevia.valmeto.club.task;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyRewardPresenter implements MyRewardContract.MyRewardPresenter {

    /**
     * Held weakly so that a pending request does not keep the activity in memory after it closes.
     */
    private final WeakReference<FragmentActivity> mRef;
    private final MyRewardContract.MyRewardView mView;

    public MyRewardPresenter(MyRewardContract.MyRewardView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestMyRewardList(int pageNo, int pageSize) {
        // The single item only starts the chain. Because flatMap comes after observeOn(io), the
        // API call is made on an io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<MyRewardModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<MyRewardModel>>> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        return AppJavaApi.getMyRewardList(pageNo, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<MyRewardModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<MyRewardModel>> response) throws Exception {
                        // Only a null response is dropped; a response whose data is null still
                        // reaches the view as a null list.
                        if (mRef.get() != null && !mRef.get().isFinishing() && response != null) {
                            mView.onResponseMyRewardListSuccess(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Once the activity is gone or finishing, the error is dropped without
                        // reaching the view.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseMyRewardListFailed(throwable);
                        }
                    }
                });
    }
}
