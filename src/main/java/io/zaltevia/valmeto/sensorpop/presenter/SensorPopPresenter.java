/*
 * Fetches popup configs for a SensorPopView. onRequestGetPopup calls AppJavaApi.getPopup on an IO
 * thread and delivers the response data to the view on the main thread. The activity passed in is
 * kept only through a weak reference, while the view is held strongly.
 */
package io.zaltevia.valmeto.sensorpop.presenter;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.valmeto.sensorpop.bean.PopConfig;
import io.zaltevia.valmeto.sensorpop.contract.SensorPopContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class SensorPopPresenter implements SensorPopContract.SensorPopPresenter{

    /**
     * Held weakly, so this reference does not keep the activity from being garbage collected.
     */
    private WeakReference<SkeletonUMBaseActivity> mRef;
    private SensorPopContract.SensorPopView mView;

    public SensorPopPresenter(SensorPopContract.SensorPopView view, SkeletonUMBaseActivity skeletonUMBaseActivity) {
        mRef = new WeakReference<>(skeletonUMBaseActivity);
        mView = view;
    }

    @Override
    public void onRequestGetPopup(String hitWorld, int userId) {
        // just(1) only supplies a starting item; observeOn(io) moves the flatMap, and so the
        // network call, off the subscribing thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<PopConfig>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<PopConfig>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getPopup(hitWorld, userId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<PopConfig>>>() {
                               @Override
                               public void accept(BaseJavaResponseModel<List<PopConfig>> response) throws Exception {
                                   // A null response is skipped; a non-null one passes getData()
                                   // through unchanged, which may itself be null or an empty list.
                                   if (response != null){
                                       mView.onResponseGetPopupSuccess(response.getData());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                            }
                        });
    }
}
