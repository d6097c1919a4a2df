/*
 * Fetches one topic comment's detail and reports it to a view. The request runs on the io
 * scheduler, and the result is delivered on the Android main thread to either the success or the
 * failure callback of the contract view. The view is held only weakly, so results that arrive
 * after the view is gone are dropped instead of keeping it alive.
 */
package io.zaltevia.valmeto.activity.notification;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.TopicCommentDetailModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class TopicCommentDetailPresenter implements TopicCommentDetailContract.TopicCommentDetailPresenter {

    /**
     * Weak so a pending request does not hold the screen in memory; it stays null when the
     * constructor got no view.
     */
    private WeakReference<TopicCommentDetailContract.TopicCommentDetailView> view;

    public TopicCommentDetailPresenter(TopicCommentDetailContract.TopicCommentDetailView view) {
        // A null view leaves the reference field null, and both result consumers check for that
        // and return without doing anything.
        if (view == null) {
            return;
        }
        this.view = new WeakReference<>(view);
    }


    @Override
    public void getTopicCommentDetail(String commentId, String replyId, long topicId) {
        // Just(1) is only a trigger: observeOn(io) moves the flatMap, and with it the API call,
        // onto an io thread, and the second observeOn brings delivery back to the main thread for
        // view updates.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<TopicCommentDetailModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<TopicCommentDetailModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getTopicCommentDetail(commentId, replyId, topicId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<TopicCommentDetailModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<TopicCommentDetailModel> model) throws Exception {
                        if (view == null || view.get() == null) {
                            return;
                        }
                        TopicCommentDetailContract.TopicCommentDetailView detailView = view.get();
                        // A response counts as success only when both the wrapper and its data are
                        // non-null; otherwise the view gets a NullPointerException carrying a
                        // no-data message, so the failure path covers empty responses too.
                        if (model != null && model.getData() != null) {
                            detailView.onResultCommentDetailSuccess(model.getData());
                        } else {
                            detailView.onResultCommentDetailFail(new NullPointerException("没有数据"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and mapping errors reach the view unchanged, after the same
                        // check that the view is still alive.
                        if (view == null || view.get() == null) {
                            return;
                        }
                        TopicCommentDetailContract.TopicCommentDetailView responseView = view.get();
                        responseView.onResultCommentDetailFail(throwable);
                    }
                });
    }
}
