/*
 * Loads album or membership purchase details on an io thread and delivers the result to a view on
 * the main thread, showing the activity's loading dialog during the request when asked to. Each
 * constructor stores only one of the two views, so an instance delivers results only for the
 * matching request type; results for the other type are dropped. The activity and the view are
 * held weakly, and each callback first checks that the activity is still open and the view still
 * present. Subscriptions are not stored, so those checks are what keep results from reaching a
 * closed screen.
 */
package io.zaltevia.app.feifan.pay;

import android.annotation.SuppressLint;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * 非凡会员支付流程的 P 层
 */
public class FeifanPayOrderPresenter implements FeifanPayDetailContract.FeifanPayDetailPresenter {

    /**
     * Weak, so a pending request does not keep a closed activity alive; it supplies the API
     * context, the dialog and the liveness check.
     */
    private WeakReference<BaseActivity> mRef;

    /**
     * Set only by the album constructor and null with the book one, hence the null checks before
     * get().
     */
    private WeakReference<FeifanPayDetailContract.FeifanAlbumPayDetailView> mAlbumView;

    /**
     * Set only by the book constructor and null with the album one.
     */
    private WeakReference<FeifanPayDetailContract.FeifanBookPayDetailView> mBookView;

    //加载过程中，是否需要显示Dialog 弹窗
    private boolean mShowDialog;

    /**
     * Use for album details; on such an instance requestFeifanBookPayDetail still runs the request
     * and the dialog, but its result reaches no view.
     */
    public FeifanPayOrderPresenter(BaseActivity activity, FeifanPayDetailContract.FeifanAlbumPayDetailView view,boolean showDialog) {
        this.mRef = new WeakReference<>(activity);
        this.mAlbumView = new WeakReference<>(view);
        this.mShowDialog = showDialog;
    }

    /**
     * Use for membership details; album results on this instance reach no view.
     */
    public FeifanPayOrderPresenter(BaseActivity activity, FeifanPayDetailContract.FeifanBookPayDetailView view ,boolean showDialog){
        this.mRef = new WeakReference<>(activity);
        this.mBookView = new WeakReference<>(view);
        this.mShowDialog = showDialog;
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestFeifanAlbumPayDetail(String productId, int productType) {

        // just(1) only seeds the chain so that the API call is made inside flatMap on the io
        // scheduler; the value 1 is ignored.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<AlbumListItemModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<AlbumListItemModel>> apply(@NonNull Integer integer) throws Exception {
                        // Runs on an io thread and returns the observable that performs the
                        // network request.
                        return FeifanApiService.getFeifanAlbumPayDetail(mRef.get(),productId,productType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<AlbumListItemModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<AlbumListItemModel> albumListItemModelBaseJavaResponseModel) throws Exception {

                        FeifanPayDetailContract.FeifanAlbumPayDetailView view = mAlbumView != null ? mAlbumView.get() : null;
                        // A response whose responseSuccess() is false reaches neither view
                        // callback; the screen gets no success or failure call, and only the
                        // dialog closes.
                        if (!activityHasClose() && view != null && albumListItemModelBaseJavaResponseModel.responseSuccess()) {
                            view.onRequestFeifanAlbumPayDetailSuccess(albumListItemModelBaseJavaResponseModel.getData());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        FeifanPayDetailContract.FeifanAlbumPayDetailView view = mAlbumView != null ? mAlbumView.get() : null;
                        // Errors, including those thrown by the API call, reach the view only if
                        // the activity is open and the view still exists.
                        if (!activityHasClose() && view != null) {
                            view.onRequestFeifanAlbumPayDetailFailed(e);
                        }

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestFeifanBookPayDetail(String productId, int productType) {

        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> createBookPayDetailObservable(productId,productType,integer))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
                .doFinally(()->{hideLoadingDialog();})
                .subscribe(feifanPayDetailModelBaseJavaResponseModel ->handleBookPayDetailSuccess(feifanPayDetailModelBaseJavaResponseModel),
                        e -> handleBookPayDetailError(e));




    }

    private ObservableSource<BaseJavaResponseModel<FeifanDetailModel>> createBookPayDetailObservable(String productId, int productType, Integer integer) throws Exception {
        return FeifanApiService.getFeifanBookPayDetail(mRef.get(),productId,productType);
    }

    /**
     * 获取该界面的生命周期，是否已经关闭
     */
    private boolean activityHasClose() {
        // A collected reference counts as closed, as do an activity that is destroyed or
        // finishing.
        return mRef.get() == null || mRef.get().isDestroyed()|| mRef.get().isFinishing();
    }

    /**
     * The disposable is ignored; this method only matches the shape doOnSubscribe expects.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        showLoadingDialog();
    }

    private void handleBookPayDetailSuccess(BaseJavaResponseModel<FeifanDetailModel> feifanPayDetailModelBaseJavaResponseModel) throws Exception {
        FeifanPayDetailContract.FeifanBookPayDetailView view = mBookView != null ? mBookView.get() : null;
        // As with albums, an unsuccessful response is dropped without a callback.
        if (!activityHasClose() && view != null && feifanPayDetailModelBaseJavaResponseModel.responseSuccess()) {

            view.onRequestFeifanBookPayDetailSuccess(feifanPayDetailModelBaseJavaResponseModel.getData());
        }
    }

    private void handleBookPayDetailError(Throwable e) throws Exception{
        if (!activityHasClose()) {
            FeifanPayDetailContract.FeifanBookPayDetailView view = mBookView != null ? mBookView.get() : null;
            if(view != null){
                view.onRequestFeifanBookPayDetailFailed(e);
            }

        }

        // The stack trace is printed on every error, whether or not a view was told.
        e.printStackTrace();
    }


    private void hideLoadingDialog() {
        // Does nothing when the presenter was built with showDialog false or when the activity is
        // closed.
        if (mShowDialog){
            if (activityHasClose()){
                return;
            }
            mRef.get().hideLoadingDialog();
        }
    }


    private void showLoadingDialog() {
        // Same gating as hideLoadingDialog: the dialog appears only when showDialog was true and
        // the activity is still open.
        if (mShowDialog){
            if (activityHasClose()){
                return;
            }
            mRef.get().showLoadingDialog();
        }
    }
}
