/*
 * Fetches one page of daily recommendations off the main thread and hands the list or the error to
 * the view on the main thread. The activity is held only weakly; a result is delivered only while
 * that activity is still reachable, but it goes to mView, which is held strongly. The subscription
 * is not kept, so a request already sent cannot be cancelled from here.
 */
package io.zaltevia.valmeto.find.dailyrecommend;

import android.app.Activity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.model.DailyRecommendModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class DailyRecommendPresenter implements DailyRecommendContract.DailyRecommendPresenter {

    private WeakReference<Activity> mRef;
    private DailyRecommendContract.DailyRecommendView mView;

    public DailyRecommendPresenter(Activity activity, DailyRecommendContract.DailyRecommendView view) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestGetDailyCommend(String classifyId, int sortField, int loadType, String resourceId, int pageSize, boolean firstLoading, String userId) {
        // just(1) serves only as a trigger, so the API call is built inside flatMap on the io
        // thread instead of on the caller's thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<Integer, ObservableSource<BaseJavaResponseArrayModel<DailyRecommendModel>>>) integer ->
                        AppJavaApi.getDailyRecommends(userId, pageSize, classifyId, sortField, loadType, resourceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<BaseJavaResponseArrayModel<DailyRecommendModel>>) dailyRecommendModels -> {
                    // Runs on the main thread; once the activity has been collected the result is
                    // dropped without any callback.
                    if (mRef.get() != null) {
                        mView.onResultDailyRecommendSuccess(dailyRecommendModels.getData(), firstLoading);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    // Errors follow the same rule, so a collected activity means the view hears
                    // nothing at all.
                    if (mRef.get() != null) {
                        mView.onResultDailyRecommendFailed(throwable);
                    }
                });
    }
}
