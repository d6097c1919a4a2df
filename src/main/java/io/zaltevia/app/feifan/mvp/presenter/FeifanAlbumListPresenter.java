/*
 * Loads one page of album list items for a screen and hands either the response or the error back
 * to it. A dummy value starts an RxJava chain. The API call is built on the IO scheduler, and
 * results are then moved to the Android main thread. A LoadingTransformer can wrap the request
 * with a loading dialog, and the subscription is registered with the base presenter through
 * addDisposable. The view and the activity are both held weakly, so this presenter does not keep
 * either alive; results that arrive after the view is gone are dropped.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.mvp.contract.FeifanAlbumListContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeifanAlbumListPresenter extends SkeletonBasePresenterImpl implements FeifanAlbumListContract.IPresenter {

    /**
     * Receives the success and failure callbacks. get() returns null once the view has been
     * collected, and both consumers check for that before calling it.
     */
    private WeakReference<FeifanAlbumListContract.IView> mView;
    /**
     * Supplies the Context for the API call and for the loading transformer. It is read on every
     * use, so it can be null by the time the request actually runs.
     */
    private WeakReference<BaseActivity> mRef;

    public FeifanAlbumListPresenter(FeifanAlbumListContract.IView view, BaseActivity ref) {
        mRef = new WeakReference<>(ref);
        mView = new WeakReference<>(view);
    }

    /**
     * Each call builds a separate request chain. Nothing here cancels an earlier call or orders
     * the responses of overlapping calls. pageNo and pageSize go to the API unchanged.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onRequestAlbumList(final int pageNo, final int pageSize, final boolean showLoadingDialog) {
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<AlbumListItemModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<AlbumListItemModel>>> apply(@NonNull Integer integer) throws Exception {
                        // Runs on an IO thread because of the observeOn just above, so creating
                        // and subscribing to the network Observable stays off the main thread.
                        // mRef.get() is passed as it is and is null if the activity was already
                        // collected.
                        return FeifanApiService.getFeifanAlbumList(mRef.get(),pageNo,pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<AlbumListItemModel>>>() {
                    // These hooks run after the switch to the main thread. They give the
                    // transformer the activity as its Context and the caller's flag, so a caller
                    // can load a page without a dialog.
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<AlbumListItemModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<AlbumListItemModel>> responseModel) throws Exception {
                        // Runs on the main thread. If the view has been collected, the response is
                        // discarded without notice.
                        if (mView != null && mView.get() != null) {
                            mView.get().onRequestAlbumListSuccess(responseModel);
                        }
                    }

                }, new Consumer<Throwable>() {
                    // Giving an error consumer sends failures to the view instead of RxJava's
                    // global error handler. Without it, an error would surface as
                    // OnErrorNotImplementedException.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mView != null && mView.get() != null) {
                            mView.get().onRequestAlbumListFailed(throwable);
                        }
                    }
                }));
    }
}
