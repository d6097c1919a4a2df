/*
 * Loads reward fund info for the logged-in user and delivers it to the view on the main thread, or
 * toasts the error message. The activity is held weakly and used as context, while the view is
 * held strongly.
 */
package io.zaltevia.valmeto.club.rewardfund;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.RewardFundInfoModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class RewardFundPresenter implements RewardFundContract.RewardFundPresenter {

    /**
     * Held strongly, unlike the activity in mRef; in RewardFundActivity both are the same object.
     */
    private final RewardFundContract.RewardFundView mView;
    private final WeakReference<FragmentActivity> mRef;

    public RewardFundPresenter(RewardFundContract.RewardFundView view,FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestRewardFundInfo() {
        // Returns silently when logged out, so the view keeps its layout values and no error is
        // shown.
        if (!UserService.getInstance().isLoggedIn()){
            return;
        }
        // just(1) only seeds the chain, so the token lookup and the AppApi request both run on an
        // io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<RewardFundInfoModel>>() {
                    @Override
                    public Observable<RewardFundInfoModel> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.getRewardFundInfo(mRef.get(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RewardFundInfoModel>() {
                    @Override
                    public void accept(@NonNull RewardFundInfoModel model) throws Exception {
                        mView.onResultGetRecordsSuccess(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The view gets no callback on failure, so it keeps the last values shown
                        // until a later onResume loads successfully.
                        ShowToast.Short(mRef.get(),throwable.getMessage());
                    }
                });
    }
}
