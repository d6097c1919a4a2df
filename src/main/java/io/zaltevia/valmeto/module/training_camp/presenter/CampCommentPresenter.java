/*
 * Sends camp comment requests (listing, posting, deleting, liking) plus an inspector-status query,
 * and reports each outcome back to a View. Each public method in Impl builds the same RxJava
 * chain: the API call runs on the io scheduler, the reply is observed on the Android main thread,
 * and a private handler turns it into exactly one success or fail callback. A reply needs status
 * "0000" to count as success; otherwise the View gets a RuntimeException carrying the server
 * message or a fixed fallback, while transport errors are passed through unchanged. The View is
 * held weakly, and each request's Disposable is handed to it when it can recycle disposables.
 */
package io.zaltevia.valmeto.module.training_camp.presenter;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.app.camp.api.CampApiService;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.zaltevia.app.camp.model.CampCommentModel;
import io.zaltevia.app.camp.model.CampCommentsRespModel;
import io.zaltevia.lib.basic.base.ActivityDisposeRecycler;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public final class CampCommentPresenter {
    /**
     * Callbacks arrive on the main thread, one per request; the fail variants receive either the
     * transport error or a RuntimeException built from the server message.
     */
    public interface View {
        void onGetCommentsFail(Throwable error);

        void onGetCommentsSuccess(CampCommentsRespModel resp, int page);

        void onAddCommentFail(Throwable error);

        void onAddCommentSuccess(CampCommentModel comment, boolean isReply);

        void onDeleteCommentFail(Throwable error);

        void onDeleteCommentSuccess(CampCommentModel comment);

        void onLikeChangeFail(Throwable error);

        void onLikeChangeSuccess(CampCommentModel comment);

        void onGetInspectorStatusFail(Throwable error);

        void onGetInspectorStatusSuccess(boolean status);
    }

    /**
     * Each method starts one asynchronous request and returns at once; results come back only
     * through View.
     */
    public interface Presenter {
        void onGetComments(int campId, boolean singleReplyOnly, int size, String lastId, int page);

        void onAddComment(int campId, @Nullable String replyCommentId, String content, boolean isReply);

        void onDeleteComment(CampCommentModel comment);

        void onLikeChange(CampCommentModel comment, boolean isLiked);

        void onRequestGetInspectorStatus();
    }

    public static final class Impl implements CampCommentPresenter.Presenter {
        /**
         * Weak so that a pending request does not keep the View alive; every handler reads it
         * again and drops the result once it has been cleared.
         */
        private WeakReference<CampCommentPresenter.View> mRef;

        public Impl(CampCommentPresenter.View v) {
            mRef = new WeakReference<>(v);
        }

        /**
         * Registers the subscription only with a View that implements ActivityDisposeRecycler, so
         * that View can cancel in-flight requests when it is torn down; for any other View nothing
         * here keeps the Disposable.
         */
        private void postBindDispose(Disposable disposable) {
            if (mRef.get() instanceof ActivityDisposeRecycler) {
                ((ActivityDisposeRecycler) mRef.get()).addDispose(disposable);
            }
        }

        @Override
        public void onGetComments(int campId, boolean singleReplyOnly, int size, String lastId, int page) {
            // just(1).flatMap defers the CampApiService call until subscription, so
            // subscribeOn(io) makes the call itself off the main thread; the dummy 1 is ignored.
            // page is sent to the server and is also echoed back to the View with the result.
            Disposable disposable = Observable.just(1)
                    .flatMap(integer -> CampApiService.campComments(campId, singleReplyOnly, size, lastId, page))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            baseJavaPageResponseModel -> handleGetCommentsResponse(page, baseJavaPageResponseModel),
                            throwable -> handleGetCommentsError(throwable)
                    );

            postBindDispose(disposable);
        }

        /**
         * On status "0000", getData() is forwarded without a null check, unlike the add-comment
         * handler.
         */
        private void handleGetCommentsResponse(int page, BaseJavaPageResponseModel<CampCommentsRespModel> resp) throws Exception {
            if (mRef.get() == null) return;
            if ("0000".equals(resp.getStatus())) {
                mRef.get().onGetCommentsSuccess(resp.getData(), page);
            } else {
                mRef.get().onGetCommentsFail(new RuntimeException(resp.getMsgWithFallback("获取评论数据失败")));
            }
        }

        /**
         * Unlike the other error handlers in this class, this one does not print the stack trace.
         */
        private void handleGetCommentsError(Throwable throwable) throws Exception {
            if (mRef.get() == null) return;
            mRef.get().onGetCommentsFail(throwable);
        }

        @Override
        public void onAddComment(int campId, @Nullable String replyCommentId, String content, boolean isReply) {
            // replyCommentId is passed to the API as given and may be null; isReply is never sent
            // to the server and only travels through to the success callback.
            Disposable disposable = Observable.just(1)
                    .flatMap(integer -> CampApiService.campAddComments(campId, content, replyCommentId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            baseJavaResponseModel -> handleAddCommentResponse(isReply, baseJavaResponseModel),
                            throwable -> handleAddCommentError(throwable)
                    );

            postBindDispose(disposable);
        }

        private void handleAddCommentResponse(boolean isReply, BaseJavaResponseModel<CampCommentModel> resp) throws Exception {
            if (mRef.get() == null) return;
            // Success needs both status "0000" and non-null data, because the View receives the
            // created comment; a "0000" reply without data is reported as a failure with the
            // fallback message.
            if ("0000".equals(resp.getStatus()) && resp.getData() != null) {
                mRef.get().onAddCommentSuccess(resp.getData(), isReply);
            } else {
                mRef.get().onAddCommentFail(new RuntimeException(resp.getMsgWithFallback("发布失败")));
            }
        }

        private void handleAddCommentError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onAddCommentFail(throwable);
            }
            // Printed even when the View is gone, so the failure still shows in the log.
            throwable.printStackTrace();
        }

        @Override
        public void onDeleteComment(CampCommentModel comment) {
            // Only comment.getCommentId() is sent; the whole model is captured so the success
            // callback hands back the same instance the caller passed in.
            Disposable disposable = Observable.just(1)
                    .flatMap(integer -> CampApiService.campDelComments(comment.getCommentId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            baseJavaResponseModel -> handleDeleteCommentResponse(comment, baseJavaResponseModel),
                            throwable -> handleDeleteCommentError(throwable)
                    );

            postBindDispose(disposable);
        }

        /**
         * The body is Void, so only the status decides the outcome.
         */
        private void handleDeleteCommentResponse(CampCommentModel comment, BaseJavaResponseModel<Void> resp) throws Exception {
            if (mRef.get() == null) return;
            if ("0000".equals(resp.getStatus())) {
                mRef.get().onDeleteCommentSuccess(comment);
            } else {
                mRef.get().onDeleteCommentFail(new RuntimeException(resp.getMsgWithFallback("删除失败")));
            }
        }

        private void handleDeleteCommentError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onDeleteCommentFail(throwable);
            }
            throwable.printStackTrace();
        }

        /**
         * like is the target state sent to the server rather than a toggle; this code does not
         * modify comment, and the View receives it unchanged on success.
         */
        @Override
        public void onLikeChange(CampCommentModel comment, boolean like) {
            Disposable disposable = Observable.just(1)
                    .flatMap(integer -> CampApiService.campLikeComments(comment.getCommentId(), like))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            baseJavaResponseModel -> handleLikeChangeResponse(comment, baseJavaResponseModel),
                            throwable -> handleLikeChangeError(throwable)
                    );

            postBindDispose(disposable);
        }

        private void handleLikeChangeResponse(CampCommentModel comment, BaseJavaResponseModel<Void> resp) throws Exception {
            if (mRef.get() == null) return;
            if ("0000".equals(resp.getStatus())) {
                mRef.get().onLikeChangeSuccess(comment);
            } else {
                mRef.get().onLikeChangeFail(new RuntimeException(resp.getMsgWithFallback("点赞失败")));
            }
        }

        private void handleLikeChangeError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onLikeChangeFail(throwable);
            }
            throwable.printStackTrace();
        }

        /**
         * Same chain as the comment requests, but it goes through ApiService rather than
         * CampApiService.
         */
        @Override
        public void onRequestGetInspectorStatus() {
            Disposable disposable = Observable.just(1)
                    .flatMap(integer -> ApiService.getInspectorStatus())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            baseJavaResponseModel -> handleInspectorStatusResponse(baseJavaResponseModel),
                            throwable -> handleInspectorStatusError(throwable)
                    );

            postBindDispose(disposable);

        }

        private void handleInspectorStatusResponse(BaseJavaResponseModel<InspectorResultData> resp) throws Exception {
            if (mRef.get() == null) return;
            if ("0000".equals(resp.getStatus())) {
                // Only the result flag of InspectorResultData reaches the View.
                mRef.get().onGetInspectorStatusSuccess(resp.getData().result);
            } else {
                mRef.get().onGetInspectorStatusFail(new RuntimeException(resp.getMsgWithFallback("")));
            }
        }

        private void handleInspectorStatusError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onGetInspectorStatusFail(throwable);
            }
            throwable.printStackTrace();
        }
    }
}
