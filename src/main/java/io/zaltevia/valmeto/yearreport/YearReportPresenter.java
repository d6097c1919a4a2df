/*
 * Asks the server whether the hidden book entrance should be hidden and passes the answer to the
 * year-report view. The request is skipped for logged-out users, runs on the IO scheduler and
 * delivers on the main thread. The activity and the view are both held weakly, so the result is
 * dropped once either is collected or the activity is finishing.
 */
package io.zaltevia.valmeto.yearreport;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.HiddenEntranceModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class YearReportPresenter implements YearReportContract.HideEntrancePresenter {

    /**
     * Weak references keep a pending request from holding the activity or view in memory.
     */
    private WeakReference<FragmentActivity> mRef;
    private WeakReference<YearReportContract.HideEntranceView> mView;


    public YearReportPresenter(YearReportContract.HideEntranceView hideEntranceView, FragmentActivity mActivity) {
        mRef = new WeakReference<>(mActivity);
        mView = new WeakReference<>(hideEntranceView);
    }

    @Override
    public void onRequestHideEntrance() {
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        // The value 1 only starts the chain, so that the API call itself runs on Schedulers.io.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<HiddenEntranceModel>>() {
                    @Override
                    public Observable<HiddenEntranceModel> apply(Integer integer) throws Exception {
                        return AppJavaApi.getHiddenEntrance();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HiddenEntranceModel>() {
                    @Override
                    public void accept(HiddenEntranceModel data) throws Exception {
                        if (mRef.get() == null
                                || mRef.get().isFinishing()) {
                            return;
                        }
                        if (mView.get() == null) {
                            return;
                        }
                        mView.get().onResponseHideEntrance(data.hideBookEntrance());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are shown as a short toast with the throwable's message, using
                        // the activity as context.
                        ShowToast.Short((Context) mRef.get(), throwable.getMessage());
                    }
                });
    }
}
