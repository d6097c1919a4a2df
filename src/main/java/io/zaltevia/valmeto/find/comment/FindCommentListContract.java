/*
 * Declares the comment-list contract: a presenter that requests the list, and a view that receives
 * either the response or the failure.
 */
package io.zaltevia.valmeto.find.comment;

import io.zaltevia.valmeto.api.FindCommentListResponseModel;

public class FindCommentListContract {

    public interface FindCommentListPresenter {

        void onRequestFindCommentList();
    }

    public interface FindCommentListView {

        void onResultFindComment(FindCommentListResponseModel model);

        void onFailFindCommentList(Throwable throwable);
    }
}
