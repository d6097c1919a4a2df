/*
 * Claims a reward through AppJavaApi.receiveReward and passes the resulting RewardModel to the
 * view. The call runs on the RxJava io scheduler and the result comes back on the main thread.
 * Both outcomes are ignored once the weakly held activity is gone or finishing. Failures never
 * reach the view; they are shown as a short toast instead.
 */
package io.zaltevia.valmeto.club.task;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ReceiveRewardPresenter implements ReceiveRewardContract.ReceiveRewardPresenter {

    private final WeakReference<FragmentActivity> mRef;
    private final ReceiveRewardContract.ReceiveRewardView mView;

    public ReceiveRewardPresenter(ReceiveRewardContract.ReceiveRewardView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    /**
     * The implementation names its parameters tid and actionType. They are passed to the API in
     * the same order as the contract's receiveRewardId and sceneType.
     */
    @Override
    public void onRequestReceiveReward(int tid, int actionType) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<RewardModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<RewardModel>> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        // Runs on an io thread because the flatMap comes after observeOn(io). The
                        // dummy item 1 is ignored.
                        return AppJavaApi.receiveReward(tid, actionType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<RewardModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<RewardModel> response) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing() && response != null) {
                            mView.onResponseReceiveRewardSuccess(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // Uses the application context, and the toast text is whatever message
                            // the throwable carries.
                            ShowToast.Short(BaseLibApplication.getApplication(), throwable.getMessage());
                        }
                    }
                });
    }
}
