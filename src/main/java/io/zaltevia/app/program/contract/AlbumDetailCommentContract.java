/*
 * View callbacks for album detail comments: either a fetched list, or one CommentModel after a
 * like or unlike succeeds.
 */
package io.zaltevia.app.program.contract;

import io.zaltevia.lib.basic.model.CommentModel;

import java.util.List;

public class AlbumDetailCommentContract {
	public interface AlbumDetailCommentView {

		void onRequestCommentUnLikeSuccess(CommentModel commentModel);

		void onRequestCommentLikeSuccess(CommentModel commentModel);

		void onRequestCommentListSuccess(List<CommentModel> commentModelList);
	}
}
