/*
 * Loads the small-target info for the current user and passes it to the view.
 * onRequestSmallTargetInfo runs the API call on a new thread and shows a loading dialog on the
 * activity while it runs. The dialog is hidden when the stream ends, and the result or error is
 * passed to the view on the main thread. The activity and the view are held weakly so that a
 * pending request does not keep them alive; each callback first checks its reference and skips its
 * work once the reference has been cleared.
 */
package io.zaltevia.valmeto.book.smalltarget;

import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.model.SmallTargetInfoResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SmallTargetPresenter implements SmallTargetContract.SmallTargetPresenter {

    /**
     * The activity serves as the API call's context and as the owner of the loading dialog.
     */
    private final WeakReference<SmallTargetActivity> mRef;
    private final WeakReference<SmallTargetContract.SmallTargetView> mView;


    public SmallTargetPresenter(SmallTargetActivity activity, SmallTargetContract.SmallTargetView loginView) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(loginView);
    }

    @Override
    public void onRequestSmallTargetInfo() {
        // just(1) only triggers the request and its value is ignored; flatMap swaps in the API
        // observable, so the request starts on the thread chosen by subscribeOn.
        Observable.just(1)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Function<Integer, ObservableSource<SmallTargetInfoResponseModel>>() {
                    @Override
                    public ObservableSource<SmallTargetInfoResponseModel> apply(Integer integer) throws Exception {
                        // If getting the user bean or its token throws, the exception from apply
                        // reaches the error consumer the same way a failed request does.
                        return AppApi.getSmallTargetInfo(mRef.get(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (null != mRef.get()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (null != mRef.get()) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<SmallTargetInfoResponseModel>() {
                    @Override
                    public void accept(SmallTargetInfoResponseModel response) throws Exception {
                        if (mView.get() != null) {
                            mView.get().onResultSmallTarget(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (mView.get() != null) {
                            mView.get().onResultAddVipFailed(e);
                        }
                    }
                });
    }

}
