/*
 * Pairs a comment view with its presenter: each of the presenter's three requests (list, delete,
 * like) is answered through one success and one failure callback on the view.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.CommentModel;

import java.util.List;

public interface CommentContract {

    interface CommentView {
        //获取评论列表
        void onResponseCommentListSuccess(List<CommentModel> commentList);

        void onResponseCommentListFailed(Throwable throwable);

        //删除评论
        void onResponseDeleteCommentSuccess(String commentId);

        /**
         * The delete and like success callbacks return only the comment id, not a model, so the
         * view has to find and update the matching item itself.
         */
        void onResponseDeleteCommentFailed(Throwable throwable);

        //点赞
        void onResponseLikeCommentSuccess(String commentId);

        void onResponseLikeCommentFailed(Throwable throwable);
    }

    interface CommentPresenter {
        //获取评论列表
        void onRequestCommentList(String type, int dataId, int pageIndex);

        //删除评论
        void onRequestDeleteComment(String commentId);

        //点赞
        void onRequestLikeComment(String commentId);
    }
}
