/*
 * Fetches the edit settings from AppJavaApi.getAllowEditNameImgInfo and passes the response data
 * to the view. The request runs on the io scheduler, and the result is handled on the main thread.
 * No loading dialog is shown. The activity is held weakly and checked before the view is called.
 */
package io.zaltevia.valmeto.club.personal;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class AllowEditNameImgPresenter implements AllowEditNameImgContract.AllowEditNameImgPresenter {

    private final WeakReference<FragmentActivity> mRef;
    private final AllowEditNameImgContract.AllowEditNameImgView mView;

    public AllowEditNameImgPresenter(AllowEditNameImgContract.AllowEditNameImgView view, FragmentActivity ref) {
        this.mRef = new WeakReference<>(ref);
        this.mView = view;
    }

    @Override
    public void onRequestAllowEditNameImg() {
        // just(1) is only a trigger; the observeOn that follows puts the flatMap's network call on
        // the io scheduler.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<AllowEditNameImgModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<AllowEditNameImgModel>> apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        return AppJavaApi.getAllowEditNameImgInfo();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<AllowEditNameImgModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<AllowEditNameImgModel> responseModel) throws Exception {
                        // The response is dropped when the activity has been collected or is
                        // finishing, or when the response is null, so the view is never called
                        // during teardown.
                        if (null == mRef.get() || mRef.get().isFinishing() || null == responseModel) return;
                        mView.onResponseAllowEditNameImgSuccess(responseModel.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                    }
                });
    }

}
