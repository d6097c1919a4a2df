/*
 * Sends an area code, mobile and type to AppJavaApi.getVerifyMobile on the io scheduler and
 * delivers the response data to the view on the main thread. The activity's loading dialog is
 * shown while the request runs. Failures are shown as a toast instead of being passed to the view.
 */
package io.zaltevia.valmeto.club.personal;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.VerifyMobileModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BindedMobilePresenter implements BindedMobileContract.BindedMobilePresenter {

    private final WeakReference<SkeletonBaseActivity> mRef;
    private final BindedMobileContract.BindedMobileView mView;

    public BindedMobilePresenter(BindedMobileContract.BindedMobileView viewActivity, SkeletonBaseActivity ref) {
        this.mRef = new WeakReference<>(ref);
        this.mView = viewActivity;
    }

    @Override
    public void onRequestVerifyMobile(final String areaCode,final String mobile, final int type) {
        // The dialog is shown in doOnSubscribe and hidden in doFinally, which runs after success,
        // error or disposal, so every show has a matching hide.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<VerifyMobileModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<VerifyMobileModel>> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        return AppJavaApi.getVerifyMobile(areaCode ,mobile, type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<VerifyMobileModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<VerifyMobileModel> result) throws Exception {
                        // Skips the view when the activity is gone or finishing; otherwise it
                        // passes the response data, which may be null, as the view's callback
                        // expects.
                        if (null == mRef.get() || mRef.get().isFinishing()) return;
                        mView.onResultVerifyMobileSuccess(result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // The toast uses the application context rather than the activity, so it
                        // still has a context when the activity has been collected.
                        ShowToast.Short(BaseLibApplication.getApplication().getApplicationContext(),
                                throwable.getMessage());
                    }
                });
    }
}
