/*
 * Fetches one official notification's detail and hands it to the view. The request runs on the io
 * scheduler, and results are observed on the main thread through a LoadingTransformer whose
 * showLoadingDialog returns true. The subscription is passed to addDisposable from the base
 * presenter. The activity used as context and the view are each held by a weak reference.
 */
package io.zaltevia.valmeto.activity.notification;

import android.content.Context;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.model.NotificationDetailModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class OfficialNotificationPresenter extends SkeletonBasePresenterImpl implements OfficialNotificationContract.IPresenter {
    private WeakReference<BaseActivity> mRef;
    private WeakReference<OfficialNotificationContract.IView> mView;

    public OfficialNotificationPresenter(OfficialNotificationContract.IView view, BaseActivity activity) {
        super();

        this.mRef = new WeakReference<>(activity);
        this.mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestDetail(final long notificationId, final int type) {
        // just(1) is only a trigger; its value is ignored by the flatMap.
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<NotificationDetailModel>>>() {

                    @Override
                    public Observable<BaseJavaResponseModel<NotificationDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        // notificationId and type are final parameters because this anonymous
                        // class captures them.
                        return AppJavaApi.getNotificationDetail(mRef.get(), notificationId, type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<NotificationDetailModel>>() {
                    @Override
                    public Context getContext() {
                        // The loading transformer takes its context from the weakly held activity.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<NotificationDetailModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<NotificationDetailModel> model) throws Exception {
                        // A response whose data is null is dropped, so the view gets neither
                        // callback.
                        if (mView != null && model.getData() != null) {
                            mView.get().onResponseDetail(model.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The throwable is forwarded unchanged, and the view shows its message.
                        if (mView != null) {
                            mView.get().onErrorDetail(throwable);
                        }
                    }
                }));
    }
}
