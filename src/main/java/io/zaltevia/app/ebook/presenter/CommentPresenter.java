/*
 * Fetches a page of comments for an e-book and deletes or likes a single comment, forwarding each
 * result or error to the view. Each method wraps one API call in a one-item Observable so the
 * request runs on the io scheduler and the view is called on the main thread. No activity
 * reference is held, so the view is called without any lifecycle check.
 */
package io.zaltevia.app.ebook.presenter;

import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.CommentModel;
import io.zaltevia.app.ebook.contract.CommentContract;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentPresenter implements CommentContract.CommentPresenter {

    /**
     * The only shared state; the view receives callbacks even if its screen has already closed.
     */
    private CommentContract.CommentView mView;

    public CommentPresenter(CommentContract.CommentView view) {
        mView = view;
    }

    @Override
    public void onRequestCommentList(final String ebookId, final int pageNo, final int pageSize) {
        // The dummy 1 is discarded; observeOn(io) before flatMap is what moves the API call onto a
        // background thread.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<CommentModel>>>>() {
            @Override
            public Observable<BaseJavaResponseModel<List<CommentModel>>> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.getCommentList(pageNo, pageSize, ebookId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<List<CommentModel>>>() {
            @Override
            public void accept(BaseJavaResponseModel<List<CommentModel>> responseModel) throws Exception {
                // Only the wrapper is null-checked; getData() may still hand the view null, for
                // example on an empty page.
                if (responseModel != null) {
                    mView.onResponseCommentListSuccess(responseModel.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                mView.onResponseCommentListFailed(throwable);
            }
        });
    }

    @Override
    public void onRequestDeleteComment(final String noteId) {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.deleteComment(noteId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
            @Override
            public void accept(BaseJavaResponseModel responseModel) throws Exception {
                    // The response body is not inspected, so any emitted item counts as success;
                    // only an error signal reaches the failure callback.
                    mView.onResponseDeleteCommentSuccess(noteId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                mView.onResponseDeleteCommentFailed(throwable);
            }
        });
    }

    @Override
    public void onRequestLikeComment(final String noteId) {
        // Unlike its siblings this uses subscribeOn, which makes just emit on io, so the flatMap
        // and the API call also run there.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(Integer integer) throws Exception {
                return EBookApi.likeComment(noteId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
            @Override
            public void accept(BaseJavaResponseModel responseModel) throws Exception {
                    mView.onResponseLikeCommentSuccess(noteId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.onResponseLikeCommentFailed(throwable);
            }
        });
    }
}
