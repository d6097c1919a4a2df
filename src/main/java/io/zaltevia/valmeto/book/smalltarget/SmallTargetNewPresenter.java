/*
 * Loads the small target info from the server and hands the outcome to the view. The request is
 * built on a new background thread using the current user's token. Results are delivered on the
 * Android main thread. A loading dialog on the activity is shown when the chain is subscribed and
 * hidden once it ends. Both collaborators are held weakly, so any callback whose activity or view
 * has been collected is skipped.
 */
package io.zaltevia.valmeto.book.smalltarget;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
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

public class SmallTargetNewPresenter implements SmallTargetNewContract.SmallTargetNewPresenter {

    /**
     * Weak references keep a pending request from retaining a finished activity; each use re-reads
     * and null-checks the reference.
     */
    private final WeakReference<SmallTargetNewActivity> mRef;
    private final WeakReference<SmallTargetNewContract.SmallTargetNewView> mView;

    public SmallTargetNewPresenter(SmallTargetNewActivity activity, SmallTargetNewContract.SmallTargetNewView view) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestSmallTargetInfo() {
        // The single item only triggers the flatMap; subscribeOn moves that call, and the API
        // request it builds, onto a new thread.
        Observable.just(1)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SmallTargetInfoResponseModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<SmallTargetInfoResponseModel>> apply(Integer integer) throws Exception {
                        // The token is read when the request is made, not when the presenter is
                        // created, and mRef.get() may already be null here.
                        return AppJavaApi.getSmallTargetInfo(mRef.get(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<SmallTargetInfoResponseModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<SmallTargetInfoResponseModel> result) throws Exception {
                        if (mView.get() != null) {
                            // Only the payload is forwarded; the wrapper's other fields are
                            // ignored here.
                            mView.get().onResultSmallTarget(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (mView.get() != null) {
                            // Network and parsing errors alike reach the view through
                            // onResultAddVipFailed.
                            mView.get().onResultAddVipFailed(e);

                        }
                    }
                });
    }
}
