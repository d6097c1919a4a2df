/*
 * Runs the mobile verification request for the rebinding screen. The API call runs on an IO thread
 * and its result comes back on the main thread. Around it, the presenter shows and hides the
 * activity's loading dialog and passes results to the view. It holds the activity weakly and the
 * view callbacks strongly.
 */
package io.zaltevia.valmeto.club.personal;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.model.RegionModel;
import io.zaltevia.lib.basic.model.VerifyMobileModel;
import io.zaltevia.lib.basic.util.RegionUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ReplaceMobilePresenter implements ReplaceMobileContract.ReplaceMobilePresenter {
    /**
     * Held weakly so an unfinished request does not keep a closed activity in memory.
     */
    private final WeakReference<ReplaceMobileActivity> mRef;
    private final ReplaceMobileContract.ReplaceMobileView mView;
    private final RegionModel mRegion;

    public ReplaceMobilePresenter(ReplaceMobileContract.ReplaceMobileView view, ReplaceMobileActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
        mRegion = RegionUtil.getDefaultSelectedRegion();
    }


    @Override
    public void onRequestVerifyMobile(final String areaCode, final String mobile, final int type) {
        // just(1) only starts the chain; the emitted value is ignored, and observeOn moves the API
        // call onto an IO thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<VerifyMobileModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<VerifyMobileModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getVerifyMobile(areaCode, mobile, type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<VerifyMobileModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<VerifyMobileModel> responseModel) throws Exception {
                        // Results are dropped once the activity has been collected or is
                        // finishing, and the dialog is not touched then.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mRef.get().hideLoadingDialog();
                            // A response with no data reaches no callback, so the screen only
                            // hides the dialog.
                            if (responseModel != null && responseModel.getData() != null) {
                                mView.onResultVerifyMobileSuccess(responseModel.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures hide the dialog and pass the throwable on, and its message is
                        // shown as the error hint.
                        mRef.get().hideLoadingDialog();
                        mView.onResultVerifyMobileFailure(throwable);
                    }
                });
    }
}
