/*
 * Fetches the study manager record on the io scheduler, using the current user's token, and passes
 * the model or the error to the view on the main thread. The activity is held weakly and only
 * handed to the API call. The view is held strongly and is called without checks.
 */
package io.zaltevia.valmeto.club.learningmanager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.HouseKeeperModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * @Description: 学管师Presenter（页面处理逻辑）
 */
public class LearningManagerPresenter implements LearningManagerContract.LearningManagerPresenter {
    private final WeakReference<FragmentActivity> mRef;
    private final LearningManagerContract.LearningManagerView mView;

    public LearningManagerPresenter(LearningManagerContract.LearningManagerView iView, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = iView;
    }

    @Override
    public void onRequestLearningManager() {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<HouseKeeperModel>>() {
                    @Override
                    public ObservableSource<HouseKeeperModel> apply(@NonNull Integer integer) throws Exception {
                        // The token is read when the request runs on io, not when the presenter is
                        // built; mRef.get() may return null if the activity has been collected,
                        // and it is passed on as is.
                        return AppJavaApi.getHouseKeeper(mRef.get(), UserService.getInstance().getUserBean().getToken());
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HouseKeeperModel>() {
                    @Override
                    public void accept(@NonNull HouseKeeperModel houseKeeperModel) throws Exception {
                        // The model goes through unchecked; LearningManagerActivity handles a null
                        // result or null data itself.
                        mView.onResultLearningManager(houseKeeperModel);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onFailLearningManager(throwable);
                    }
                });
    }
}
