/*
 * Fetches one feedback detail off the main thread and hands the result to the view.
 * getFeedbackDetail first checks connectivity; when offline it shows a toast and stops. Otherwise
 * it calls AppJavaApi.getFeedbackDetailInfo on the IO scheduler and then switches to the main
 * thread to deliver either the data or an error message. The view is held through a weak
 * reference, and each callback returns early when the view is gone.
 */
package io.zaltevia.valmeto.activity.notification;

import android.content.Context;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.FeedbackDetailModel;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FeedbackDetailPresenter implements FeedbackDetailContract.FeedbackDetailPresenter {
    /**
     * Stays null when the constructor is given a null activity; the callbacks treat this the same
     * as a collected view.
     */
    private WeakReference<FeedbackDetailContract.FeedbackDetailView> view;

    public FeedbackDetailPresenter(FeedbackDetailActivity activity) {
        if (null == activity) {
            return;
        }
        view = new WeakReference<FeedbackDetailContract.FeedbackDetailView>
                (activity);
    }


    @Override
    public void getFeedbackDetail(String token, final int feedBackId, final int reviewId) {
        Context context = BaseLibApplication.getApplication().getApplicationContext();
        // When offline, no request is made and the view gets no callback; only the toast tells the
        // user.
        if (!NetWorkUtils.isNetConnect(context)) {
            ShowToast.Short(context, "您的网络不可用，请检查网络连接...");
            return;
        }
        // just(1) only seeds the chain: observeOn(io) moves the flatMap, and so the API call, onto
        // an IO thread, and the value 1 itself is ignored.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<FeedbackDetailModel>>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel<FeedbackDetailModel>> apply(Integer integer) throws Exception {
                return AppJavaApi.getFeedbackDetailInfo(token, feedBackId, reviewId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<FeedbackDetailModel>>() {
            @Override
            public void accept(BaseJavaResponseModel<FeedbackDetailModel> model) throws Exception {
                // The weak reference is checked before any use, so a finished activity gets no
                // update.
                if (view == null || view.get() == null) {
                    return;
                }
                FeedbackDetailContract.FeedbackDetailView view = FeedbackDetailPresenter.this.view.get();
                // A response with no data goes to the error path with the fixed failure text.
                if (null == model || model.getData() == null) {
                    view.showFeedbackDetailError("获取失败...");
                } else {
                    view.showFeedbackDetail(model.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (null == FeedbackDetailPresenter.this.view || null == FeedbackDetailPresenter.this.view.get()) {
                    return;
                }
                String msg = "获取失败...";
                // The exception's own message is preferred; the fixed text is used only when there
                // is none.
                if (throwable != null && throwable.getMessage() != null) {
                    msg = throwable.getMessage();
                }
                FeedbackDetailPresenter.this.view.get().showFeedbackDetailError(msg);
            }
        });
    }
}
