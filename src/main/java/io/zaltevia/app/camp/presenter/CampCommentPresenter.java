/*
 * Handles a camp's comment thread: the Impl runs five requests (a page of comments, delete, add or
 * reply, like change, inspector status) and reports each outcome to a View through a matching
 * success or fail callback. Every request uses the same chain: Observable.just(1) is flat-mapped
 * into the API call so the call is built on the io scheduler, results are observed on the Android
 * main thread, and a private handler maps the response onto the View. A response counts as success
 * only when its status string equals "0000"; otherwise a RuntimeException with the server message
 * or a fixed fallback text goes to the fail callback.
 */
package io.zaltevia.app.camp.presenter;

import androidx.annotation.Nullable;

import io.zaltevia.app.camp.api.CampApiService;
import io.zaltevia.app.camp.model.CampCommentModel;
import io.zaltevia.app.camp.model.CampCommentsRespModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.ActivityDisposeRecycler;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public final class CampCommentPresenter {

    /**
     * Contract the screen calls into; each method starts one asynchronous request and returns at
     * once, with the outcome arriving later through View.
     */
    public interface Presenter {
        void onGetComments(int campId, boolean sort, int filter, String commentId, int pageIndex);

        void onDeleteComment(CampCommentModel model);

        void onAddComment(int campId, @Nullable String commentId, String content, boolean isComment);

        void onLikeChange(CampCommentModel model, boolean newState);

        void onRequestGetInspectorStatus();
    }

    /**
     * Callbacks the Impl invokes from the main-thread observer; each request ends in its success
     * or fail method unless the View has been collected first.
     */
    public interface View {
        void onGetCommentsSuccess(CampCommentsRespModel model, int pageIndex);

        void onGetCommentsFail(Throwable e);

        void onDeleteCommentSuccess(CampCommentModel model);

        void onDeleteCommentFail(Throwable e);

        void onAddCommentSuccess(CampCommentModel model, boolean isComment);

        void onAddCommentFail(Throwable e);

        void onLikeChangeSuccess(CampCommentModel model);

        void onLikeChangeFail(Throwable e);

        void onGetInspectorStatusSuccess(boolean isInspector);

        void onGetInspectorStatusFail(Throwable e);
    }


    public final static class Impl implements Presenter {

        /**
         * Held weakly so a pending request does not keep the View alive; every handler re-checks
         * get() and drops the result once the View is gone.
         */
        private WeakReference<View> mRef;

        public Impl(View view) {
            mRef = new WeakReference<>(view);
        }


        @Override
        public void onGetComments(int campId, boolean sort, int filter, String commentId, final int pageIndex) {
            // Building the API call inside flatMap on just(1) defers it until subscription, which
            // subscribeOn moves to the io scheduler; an exception thrown while building it reaches
            // the error consumer instead of the caller.
            Disposable disposable = Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<BaseJavaPageResponseModel<CampCommentsRespModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaPageResponseModel<CampCommentsRespModel>> apply(Integer integer) throws Exception {
                            return CampApiService.campComments(campId, sort, filter, commentId, pageIndex);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaPageResponseModel<CampCommentsRespModel>>() {
                        @Override
                        public void accept(BaseJavaPageResponseModel<CampCommentsRespModel> model) throws Exception {
                            handleGetCommentsResponse(pageIndex, model);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            handleGetCommentsError(e);
                        }
                    });
            // Runs after subscribe because it registers the returned Disposable; when the View is
            // not an ActivityDisposeRecycler, nothing here disposes the subscription.
            postBindDispose(disposable);

        }

        @Override
        public void onDeleteComment(final CampCommentModel model) {
            Disposable disposable = Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<? extends BaseJavaResponseModel>>() {
                        @Override
                        public ObservableSource<? extends BaseJavaResponseModel> apply(Integer integer) throws Exception {
                            return CampApiService.campDelComments(model.getCommentId());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel>() {
                        @Override
                        public void accept(BaseJavaResponseModel responseModel) throws Exception {
                            handleDeleteCommentResponse(model, responseModel);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleDeleteCommentError(throwable);
                        }
                    });
            postBindDispose(disposable);
        }

        @Override
        public void onAddComment(int campId, @Nullable String commentId, String content, boolean isComment) {
            Disposable disposable = Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<CampCommentModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaResponseModel<CampCommentModel>> apply(Integer integer) throws Exception {
                            return CampApiService.campAddComments(campId, content, commentId);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<CampCommentModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<CampCommentModel> model) throws Exception {
                            handleAddCommentResponse(isComment, model);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleAddCommentError(throwable);
                        }
                    });
            postBindDispose(disposable);
        }


        @Override
        public void onLikeChange(final CampCommentModel model, boolean newState) {
            Disposable disposable = Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<? extends BaseJavaResponseModel>>() {
                        @Override
                        public ObservableSource<? extends BaseJavaResponseModel> apply(Integer integer) throws Exception {
                            return CampApiService.campLikeComments(model.getCommentId(), newState);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel>() {
                        @Override
                        public void accept(BaseJavaResponseModel responseModel) throws Exception {
                            handleLikeChangeResponse(model, responseModel);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleLikeChangeError(throwable);
                        }
                    });
            postBindDispose(disposable);
        }


        @Override
        public void onRequestGetInspectorStatus() {
            Disposable disposable = Observable.just(1).flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<InspectorResultData>>>() {
                @Override
                public ObservableSource<BaseJavaResponseModel<InspectorResultData>> apply(Integer integer) throws Exception {
                    return ApiService.getInspectorStatus();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<InspectorResultData>>() {
                @Override
                public void accept(BaseJavaResponseModel<InspectorResultData> model) throws Exception {
                    handleInspectorStatusResponse(model);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleInspectorStatusError(throwable);
                }
            });
            postBindDispose(disposable);
        }


        /**
         * Only the status decides success here; the response data is not read.
         */
        private void handleLikeChangeResponse(CampCommentModel model, BaseJavaResponseModel responseModel) throws Exception {
            if (mRef.get() != null) {
                if ("0000".equals(responseModel.getStatus())) {
                    mRef.get().onLikeChangeSuccess(model);
                } else {
                    mRef.get().onLikeChangeFail(new RuntimeException(responseModel.getMsgWithFallback("点赞失败")));
                }
            }
        }

        /**
         * Notifies the View when it still exists, and prints the stack trace in either case.
         */
        private void handleLikeChangeError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onLikeChangeFail(throwable);
            }
            throwable.printStackTrace();
        }

        /**
         * Success needs both status "0000" and non-null data, because the created comment from
         * data is what the View receives; a "0000" status with null data goes to onAddCommentFail
         * with the fallback text.
         */
        private void handleAddCommentResponse(boolean isComment, BaseJavaResponseModel<CampCommentModel> responseModel) throws Exception {
            if (mRef.get() != null) {
                if ("0000".equals(responseModel.getStatus()) && responseModel.getData() != null) {
                    mRef.get().onAddCommentSuccess(responseModel.getData(), isComment);
                } else {
                    mRef.get().onAddCommentFail(new RuntimeException(responseModel.getMsgWithFallback("发布失败")));
                }
            }
        }

        private void handleAddCommentError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onAddCommentFail(throwable);
            }
            throwable.printStackTrace();
        }

        /**
         * Only the status is checked, so the data passed to onGetCommentsSuccess is whatever the
         * response holds, possibly null.
         */
        private void handleGetCommentsResponse(int pageIndex, BaseJavaPageResponseModel<CampCommentsRespModel> responseModel) throws Exception {
            if (mRef.get() != null) {
                if ("0000".equals(responseModel.getStatus())) {
                    mRef.get().onGetCommentsSuccess(responseModel.getData(), pageIndex);
                } else {
                    mRef.get().onGetCommentsFail(new RuntimeException(responseModel.getMsgWithFallback("获取评论数据失败")));
                }
            }
        }

        /**
         * Forwards the throwable unchanged, without wrapping or printing it.
         */
        private void handleGetCommentsError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onGetCommentsFail(throwable);
            }
        }

        /**
         * Mirrors the like-change handler: only the status is checked, and the caller's model is
         * echoed back on success.
         */
        private void handleDeleteCommentResponse(CampCommentModel model, BaseJavaResponseModel responseModel) throws Exception {
            if (mRef.get() != null) {
                if ("0000".equals(responseModel.getStatus())) {
                    mRef.get().onDeleteCommentSuccess(model);
                } else {
                    mRef.get().onDeleteCommentFail(new RuntimeException(responseModel.getMsgWithFallback("删除失败")));
                }
            }
        }

        private void handleDeleteCommentError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onDeleteCommentFail(throwable);
            }
            throwable.printStackTrace();
        }

        /**
         * On "0000" the View gets the result flag read from the data; any other status yields a
         * RuntimeException built with an empty fallback text.
         */
        private void handleInspectorStatusResponse(BaseJavaResponseModel<InspectorResultData> model) throws Exception {
            if (mRef.get() != null) {
                if ("0000".equals(model.getStatus())) {
                    mRef.get().onGetInspectorStatusSuccess(model.getData().result);
                } else {
                    mRef.get().onGetInspectorStatusFail(new RuntimeException(model.getMsgWithFallback("")));
                }
            }
        }

        private void handleInspectorStatusError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onGetInspectorStatusFail(throwable);
            }
            throwable.printStackTrace();
        }


        /**
         * instanceof is false for null, so a collected View needs no separate check; a matching
         * View is given the Disposable through addDispose.
         */
        private void postBindDispose(Disposable disposable) {
            if (mRef.get() instanceof ActivityDisposeRecycler) {
                ActivityDisposeRecycler disposeRecycler = (ActivityDisposeRecycler) mRef.get();
                disposeRecycler.addDispose(disposable);
            }
        }


    }
}
