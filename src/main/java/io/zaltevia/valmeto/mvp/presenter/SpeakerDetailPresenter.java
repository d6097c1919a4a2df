/*
 * Loads one speaker's detail by id and gives it to the view, keeping the activity's loading dialog
 * up during the request. A dummy item moves to the io scheduler, where flatMap calls the API with
 * the captured speaker id, and observeOn returns the result to the main thread. The dialog is
 * shown when the chain is subscribed and hidden once it terminates or is disposed. Results are
 * dropped if the view has been collected.
 */
package io.zaltevia.valmeto.mvp.presenter;

import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;
import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.mvp.contract.SpeakerDetailContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SpeakerDetailPresenter implements SpeakerDetailContract.IPresenter {

    private WeakReference<BaseActivity> mRef;
    private WeakReference<SpeakerDetailContract.IView> mView;

    public SpeakerDetailPresenter(SpeakerDetailContract.IView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onResponseSpeakerDetail(final String speakerId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        // Runs on an io thread, and the dummy integer is ignored. A null or empty
                        // speakerId is passed through as it is.
                        return FeifanApi.getSpeakerDetail(mRef.get(), speakerId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if(mRef.get() != null)
                            mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(mRef.get() != null)
                            mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanSpeakerDetailModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanSpeakerDetailModel> baseJavaResponseModel) throws Exception {
                        // The whole response object goes to the view. Checking its data is left to
                        // the view.
                        if(mView.get() != null)
                            mView.get().onResponseSpeakerDetailSuccess(baseJavaResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(mView.get() != null)
                            mView.get().onResponseSpeakerDetailFailed(throwable);
                    }
                });
    }
}
