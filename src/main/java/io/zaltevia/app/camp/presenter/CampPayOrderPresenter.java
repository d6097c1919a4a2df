/*
 * Fetches the camp linked to a payment order and reports its price, cover image, title line,
 * opening time and flags to an OnGetPayOrderDetailListener. It extends BasePresenterImpl, holds
 * the Context through the inherited reference, and takes the listener on each call instead of a
 * fixed View. Both result paths call the inherited hideLoadingDialog before notifying the
 * listener.
 */
package io.zaltevia.app.camp.presenter;

import android.content.Context;

import io.zaltevia.app.camp.api.CampApiService;
import io.zaltevia.app.camp.expose.listener.listeners.OnGetPayOrderDetailListener;
import io.zaltevia.app.camp.model.CampInfoModel;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.app.camp.model.CampPhaseModel;
import io.zaltevia.baselibrary.base.mvp.BasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.ActivityDisposeRecycler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class CampPayOrderPresenter extends BasePresenterImpl {
    public CampPayOrderPresenter(Context context) {
        super(new WeakReference<>(context));
    }


    public void onRequestDetail(int type, String orderId, final OnGetPayOrderDetailListener listener) {
        // orderId is parsed to an int inside flatMap, so a non-numeric id throws
        // NumberFormatException on the io thread and reaches handlePayOrderDetailError rather than
        // the caller.
        Disposable disposable = Observable.just(1)
                .flatMap(i -> CampApiService.getPayOrderCampInfo(Integer.parseInt(orderId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseModel -> handlePayOrderDetailResponse(listener, responseModel), throwable -> handlePayOrderDetailError(listener, throwable));
        // Only a Context implementing ActivityDisposeRecycler is given the Disposable.
        if (mRef.get() instanceof ActivityDisposeRecycler) {
            ActivityDisposeRecycler recycler = (ActivityDisposeRecycler) mRef.get();
            recycler.addDispose(disposable);
        }
    }

    private void handlePayOrderDetailResponse(OnGetPayOrderDetailListener listener, BaseJavaResponseModel<CampInfoRespModel> responseModel) throws Exception {
        // Runs before the listener check, so it is called even when listener is null.
        hideLoadingDialog();
        if (listener != null) {
            if ("0000".equals(responseModel.getStatus()) && responseModel.getData() != null) {
                CampInfoRespModel campInfoRespModel = responseModel.getData();
                CampInfoModel campInfoModel = campInfoRespModel.getTrainingCampInfoVo();
                CampPhaseModel campPhaseModel = campInfoRespModel.getCurrentTrainingCampPhase();
                // The title line joins phase and title, e.g. phase 3 and title "Yoga" give
                // "第3期·Yoga"; %d needs getPhase to return an integral value. Id and title come
                // from the camp info, and the purchased, bindActual, contact and addressRequired
                // values pass straight through.
                listener.onGetCampDetailSuccess(campPhaseModel.getDisplayPrice(), campInfoModel.getCoverThumbnailImg(),
                        String.format("第%d期·%s", campPhaseModel.getPhase(), campInfoModel.getTitle()), campPhaseModel.getOpeningTimeStr(),
                        campInfoModel.getId(), campInfoModel.getTitle(), campInfoRespModel.getTrainingCampInfoVo().isPurchased(), campInfoRespModel.bindActual, campInfoRespModel.contact,campInfoRespModel.addressRequired);
            } else {
                // A non-empty server msg becomes the exception message; a null or empty one is
                // replaced by the fixed text.
                listener.onGetCampDetailFail(new RuntimeException(StringUtil.isNullOrEmpty(responseModel.getMsg()) ? "获取数据失败" : responseModel.getMsg()));
            }
        }
    }

    private void handlePayOrderDetailError(OnGetPayOrderDetailListener listener, Throwable throwable) throws Exception {
        hideLoadingDialog();
        if (listener != null) {
            listener.onGetCampDetailFail(throwable);
        }
    }
}
