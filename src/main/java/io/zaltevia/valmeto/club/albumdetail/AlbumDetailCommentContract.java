/*
 * Declares the view callbacks for an album's comments: a loaded comment list, and the updated
 * comment after a like or an unlike.
 */
package io.zaltevia.valmeto.club.albumdetail;

import io.zaltevia.valmeto.api.CommentModel;

import java.util.List;

/**
 * 专辑评论契约
 */

public class AlbumDetailCommentContract {

    public interface AlbumDetailCommentView {

        void onRequestCommentListSuccess(List<CommentModel> commentModelList);


        void onRequestCommentLikeSuccess(CommentModel result);

        void onRequestCommentUnLikeSuccess(CommentModel result);
    }
}
