/*
 * Runs a single detail request through RxJava and sorts the outcome into response, empty or error
 * callbacks on the attached view. requestDetail subscribes on the io scheduler, delivers on the
 * main thread and wraps the stream in a LoadingTransformer that uses mRef and mShowDialog. It
 * registers the Disposable through addSubscribe. A missing response or missing data becomes an
 * exception whose message handleError treats as empty content.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import android.app.Activity;
import android.content.Context;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.base.presenter.BasePresenter;
import io.zaltevia.lib.basic.detail.base.detail.mvp.IDetailBaseView;
import io.zaltevia.lib.basic.helper.DetailModelConvertHelper;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DetailBasePresenter<V extends IDetailBaseView, DM extends DetailBaseModel> extends BasePresenter<V> {

    public Activity mRef;

    public boolean mShowDialog;

    public DetailBasePresenter(Activity ref, boolean showDialog) {
        mRef = ref;
        mShowDialog = showDialog;
    }

    /**
     * Leaves mRef null and mShowDialog false, so the loader gets no context and shows no dialog.
     */
    public DetailBasePresenter() {
        super();
    }

    /**
     * An exception thrown here is caught by RxJava's lambda observer and passed to the error
     * consumer. Its message then matches the first phrase in handleError, which leads to
     * onEmptyDetail.
     */
    private void handleResponse(BaseJavaResponseModel<DM> responseModel) throws Exception {
        if (responseModel == null || responseModel.getData() == null) {
            throw new Exception("未找到指定的内容");
        }

        // addBaseField fills the common fields before the model reaches the view.
        DetailBaseModel detailBaseModel = DetailModelConvertHelper.addBaseField((DetailBaseModel) responseModel.getData());
        mView.onResponseDetail(detailBaseModel);
    }

    private void handleError(final Throwable e) throws Exception {
        // A message containing any one of the three phrases counts as empty content. Every other
        // case goes to onErrorDetail, including a null throwable or a null message.
        if (e != null && e.getMessage() != null && (e.getMessage().contains("未找到指定的内容") || e.getMessage().contains("下架")
                || e.getMessage().contains("系统没有找到您需要的数据"))) {
            mView.onEmptyDetail(e);
        } else {
            mView.onErrorDetail(e);
        }
    }

    public void requestDetail(Observable<BaseJavaResponseModel<DM>> observable) {
        // A null source is reported as a network failure at once, with no subscription.
        if(observable == null) {
            mView.onErrorDetail(new Throwable("网络连接失败！"));
            return;
        }

        // just(1) followed by flatMap means the source is only subscribed on the io thread.
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> observable)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<DM>>() {
                    @Override
                    public Context getContext() {
                        return mRef;
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return mShowDialog;
                    }
                })
                .subscribe(responseModel -> {
                    handleResponse(responseModel);
                }, e -> {
                    handleError(e);
                });

        // The disposable is handed to BasePresenter so it can be released with the presenter.
        addSubscribe(disposable);
    }
}
