/*
 * Loads and changes push settings through AppJavaApi on an io thread and reports back to
 * NotificationSettingActivity on the main thread. There is no separate view object: the weakly
 * held activity is both the context handed to the API and the receiver of every callback. Results
 * and errors are discarded once the activity is collected or finishing. A change request names its
 * setting by an int type. The type is sent to the API and also decides which success or failure
 * callback runs afterwards.
 */
package io.zaltevia.valmeto.activity.setting;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.PushSettingModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class NotificationSettingPresenter implements NotificationSettingContract.NotificationSettingPresenter{
    private WeakReference<NotificationSettingActivity> mRef;
    /**
     * Takes the concrete activity type because callbacks are invoked on it directly rather than
     * through the view interface.
     */
    public NotificationSettingPresenter(NotificationSettingActivity activity){
        mRef = new WeakReference<>(activity);
    }

    @Override
    public void onRequestChangeSetting(int type, boolean setting) {
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                // The API receives the arguments in the order setting, type, which is the reverse
                // of this method's parameter order.
                return AppJavaApi.setPushSetting(mRef.get(),setting, type);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
            @Override
            public void accept(@NonNull BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                if (mRef.get() == null || baseJavaResponseModel == null || mRef.get().isFinishing()) {
                    return;
                }
                // Example: type 2 calls onResponseTeamSettingSuccess. A type other than 1, 2 or 3
                // still sends the request but triggers no callback, on success or on failure.
                if (type == 1) {
                    mRef.get().onResponseIdeaSettingSuccess();
                }else if (type == 2){
                    mRef.get().onResponseTeamSettingSuccess();
                }else if (type ==3){
                    mRef.get().onResponseWxServiceSettingSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }
                // Failures are routed by the same type mapping as successes.
                if (type == 1) {
                    mRef.get().onResponseIdeaSettingFail(throwable);
                }else if (type == 2){
                    mRef.get().onResponseTeamSettingFail(throwable);
                }else if (type ==3){
                    mRef.get().onResponseWxServiceSettingFail(throwable);
                }
            }
        });
    }

    @Override
    public void onRequestGetSetting() {
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<PushSettingModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<PushSettingModel>> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.getPushSetting(mRef.get());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<PushSettingModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseModel<PushSettingModel> baseJavaResponseModel) throws Exception {
                // A response without data is dropped silently, so neither the success nor the
                // failure callback runs.
                if (mRef.get() == null || baseJavaResponseModel == null || baseJavaResponseModel.getData() == null || mRef.get().isFinishing()) {
                    return;
                }
                mRef.get().onResponseGetSettingSuccess(baseJavaResponseModel.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }
                mRef.get().onResponseGetSettingFail(throwable);
            }
        });
    }
}
