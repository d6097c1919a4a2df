/*
 * Pairs a comment view with a presenter that loads a paged comment list for one idea, and deletes
 * or likes a single comment by id.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.CommentModel;

import java.util.List;

/**
 * description ：划线评论的IView和IPresenter
 */
public interface CommentContract {

    interface CommentView{
        void onResponseCommentListSuccess(List<CommentModel> commentList);
        void onResponseCommentListFailed(Throwable e);

        /**
         * Delete and like successes receive the comment id, so the view can update that one item.
         */
        void onResponseDeleteCommentSuccess(String commentId);
        void onResponseDeleteCommentFailed(Throwable e);

        void onResponseLikeCommentSuccess(String commentId);
        void onResponseLikeCommentFailed(Throwable e);
    }

    interface CommentPresenter{
        void onRequestCommentList(String ideaId, int page, int pageSize);

        void onRequestDeleteComment(String commentId);

        void onRequestLikeComment(String commentId);
    }

}
