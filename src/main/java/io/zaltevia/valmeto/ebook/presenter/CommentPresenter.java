/*
 * Runs the comment-section network requests (list, delete, like) in RxJava and reports each result
 * to the CommentView. Each call sends a dummy value through a worker thread, where the EBookApi
 * observable is built, and switches back to the main thread before calling the view. Calls are not
 * tracked or cancelled, and the view is held directly for the presenter's lifetime.
 */
package io.zaltevia.valmeto.ebook.presenter;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.bean.CommentModel;
import io.zaltevia.valmeto.ebook.contract.CommentContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * =====================================
 * 功能：评论区
 *
 * =====================================
 */
public class CommentPresenter implements CommentContract.CommentPresenter{

    /**
     * A strong reference, and the callbacks call it with no lifecycle check.
     */
    private CommentContract.CommentView mView;

    public CommentPresenter(CommentContract.CommentView view){
        mView = view;
    }
    /**
     * 获取评论列表
     * @param ebookId
     * @param pageNumber
     * @param pageSize
     */
    @Override
    public void onRequestCommentList(String ebookId, int pageNumber, int pageSize) {
        // just(1) only starts the chain. observeOn(io) moves the flatMap, and so the EBookApi
        // call, off the calling thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<CommentModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<CommentModel>>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getCommentList(pageNumber,pageSize,ebookId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<CommentModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<CommentModel>> listBaseJavaResponseModel) throws Exception {
                        // A null response produces no callback, while a non-null response passes
                        // its data on, even when that data is null.
                        if (listBaseJavaResponseModel != null) {
                            mView.onResponseCommentListSuccess(listBaseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResponseCommentListFailed(throwable);
                    }
                });

    }

    /**
     * 删除评论
     * @param commentId
     */
    @Override
    public void onRequestDeleteComment(String commentId) {
        // Follows the same io-then-main-thread pattern as the list request.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.deleteComment(commentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                        // Sends back the commentId that was requested, not anything read from the
                        // response.
                        mView.onResponseDeleteCommentSuccess(commentId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResponseDeleteCommentFailed(throwable);
                    }
                });
    }

    /**
     * 评论点赞
     * @param commentId
     */
    @Override
    public void onRequestLikeComment(String commentId) {
        // Here subscribeOn(io) moves the whole chain, including just(1) and flatMap, onto the io
        // scheduler. The results still reach the view on the main thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(Integer integer) throws Exception {
                        return EBookApi.likeComment(commentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                        // Like delete, it sends back the commentId that was requested.
                        mView.onResponseLikeCommentSuccess(commentId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onResponseLikeCommentFailed(throwable);
                    }
                });
    }

}
