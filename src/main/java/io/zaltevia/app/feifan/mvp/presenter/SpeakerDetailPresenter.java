/*
 * Loads the detail of one speaker by id and reports the outcome to a weakly held view, while
 * showing the activity's loading dialog for the whole request. The chain starts from a dummy value
 * and builds the API Observable on the IO scheduler. It then observes on the Android main thread
 * for delivery. It shows the dialog on subscribe and hides it in doFinally. Unlike the list
 * presenters, it does not extend the base presenter, and the Disposable from subscribe is not
 * stored anywhere.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.model.FeifanSpeakerDetailModel;
import io.zaltevia.app.feifan.mvp.contract.SpeakerDetailContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SpeakerDetailPresenter implements SpeakerDetailContract.IPresenter{
    /**
     * Receives onResponseSpeakerDetailSuccess or onResponseSpeakerDetailFailed while it is still
     * reachable.
     */
    private WeakReference<SpeakerDetailContract.IView> mView;
    /**
     * Provides the Context for the API call and owns showLoadingDialog and hideLoadingDialog.
     * Every use checks or tolerates a null referent.
     */
    private WeakReference<BaseActivity> mRef;

    /**
     * Only weak references are kept, so the presenter can be held longer than its screen without
     * retaining it.
     */
    public SpeakerDetailPresenter(SpeakerDetailContract.IView iView,BaseActivity activity){
        this.mRef = new WeakReference<>(activity);
        this.mView = new WeakReference<>(iView);
    }

    /**
     * Despite its name, this starts the request. speakerId is forwarded unchanged, and every call
     * shows a dialog, because there is no flag to skip it.
     */
    @Override
    public void onResponseSpeakerDetail(final String speakerId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanSpeakerDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        // Runs on an IO thread after observeOn(Schedulers.io()), so the network
                        // Observable is built and subscribed off the main thread.
                        return FeifanApiService.getSpeakerDetail(mRef.get(),speakerId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Runs when the chain is subscribed, before the request starts, so the
                        // dialog is up for the whole call. It is skipped if the activity is gone.
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally fires after completion, after an error, or on disposal. The
                        // dialog is therefore hidden on success and on failure alike, once the
                        // result consumer has run.
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanSpeakerDetailModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanSpeakerDetailModel> model) throws Exception {
                        // Main-thread delivery. If the view was collected, the detail model is
                        // discarded.
                        if (mView != null && mView.get() != null) {
                            mView.get().onResponseSpeakerDetailSuccess(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error consumer sends failures to the view instead of RxJava's global
                        // error handler. The dialog is still hidden by doFinally.
                        if (mView != null && mView.get() != null) {
                            mView.get().onResponseSpeakerDetailFailed(throwable);
                        }
                    }
                });
    }
}
