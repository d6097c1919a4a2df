/*
 * Shared base for presenters that fetch one detail model over the network and route the outcome to
 * the view. Data goes to onResponseDetail, missing or withdrawn content to onEmptyDetail, and
 * everything else to onErrorDetail. requestDetail runs the given request on the io scheduler and
 * shows a loading dialog governed by mShowDialog and the passed type. It also registers the
 * subscription with addDisposable. The view, activity and dialog flag are fixed at construction.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import android.app.Activity;
import android.content.Context;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.detail.base.detail.IOldDetailBaseView;
import io.zaltevia.lib.basic.helper.DetailModelConvertHelper;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public abstract class OldDetailBasePresenter<V extends IOldDetailBaseView, DM extends DetailBaseModel> extends SkeletonBasePresenterImpl {
    public V mView;
    public Activity mRef;
    public boolean mShowDialog;

    public OldDetailBasePresenter(V view, Activity mRef, boolean showDialog) {
        this.mRef = mRef;
        this.mView = view;
        this.mShowDialog = showDialog;
    }

    public void requestDetail(Observable<BaseJavaResponseModel<DM>> responseModelObservable, int loadingDialogType) {
        // A null request goes straight to onErrorDetail, without subscribing or showing a dialog.
        if(responseModelObservable==null){
            mView.onErrorDetail(new Throwable("网络连接失败！"));
            return;
        }

        // Starting from Observable.just(1) and flat-mapping to the request makes the subscription
        // to the request happen on the io scheduler. Results and errors are then observed on the
        // main thread and pass through the loading transformer.
        addDisposable(
                Observable.just(1)
                        .subscribeOn(Schedulers.io())
                        .flatMap((Function<Integer, ObservableSource<BaseJavaResponseModel<DM>>>) it -> passObservable(responseModelObservable, it))
                        .observeOn(AndroidSchedulers.mainThread())

                .compose(new LoadingTransformer<BaseJavaResponseModel<DM>>() {
                    @Override
                    public Context getContext() {
                        return mRef;
                    }

                    @Override
                    public int getLoadingType() {
                        return loadingDialogType;
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return mShowDialog;
                    }
                })
                .subscribe(baseJavaResponseModel -> handleDetailResponse(baseJavaResponseModel), throwable -> handleDetailError(throwable)));
    }

    /**
     * Ignores the integer and returns the observable unchanged; it only serves as the flatMap
     * body.
     */
    public static Observable passObservable(
            Observable observable, Integer integer) throws Exception {
        return observable;
    }
    /**
     * A response without data throws here. RxJava's lambda subscriber forwards an exception from
     * the success consumer to the error consumer, so the message 未找到指定的内容 reaches
     * handleDetailError and ends in onEmptyDetail.
     */
    private void handleDetailResponse(BaseJavaResponseModel<DM> responseModel) throws Exception {
        if (responseModel == null || responseModel.getData() == null) {
            throw new Exception("未找到指定的内容");
        }
        DetailBaseModel detailModel = responseModel.getData();
        detailModel = DetailModelConvertHelper.addBaseField(detailModel);
        mView.onResponseDetail(detailModel);
    }

    private void handleDetailError(Throwable e) throws Exception {
        // A message containing any one of the three phrases counts as empty content; a null
        // throwable or null message falls through to onErrorDetail.
        if (e != null && e.getMessage() != null && (e.getMessage().contains("未找到指定的内容") ||
                e.getMessage().contains("下架") ||
                e.getMessage().contains("系统没有找到您需要的数据"))) {
            mView.onEmptyDetail(e);
        } else {
            mView.onErrorDetail(e);
        }
    }
}
