/*
 * Callbacks for clicks on a comment row's avatar, content, like control and reply control, each
 * receiving that row's comment model.
 */
package io.zaltevia.app.camp.detail;

import android.view.View;

import io.zaltevia.app.camp.model.CampCommentModel;

public interface CampDetailItemClickHandler {

    void onClickAvatar(CampCommentModel model);

    void onClickContent(View view, CampCommentModel model);

    void onClickLike(CampCommentModel model);

    void onClickReplyContent(CampCommentModel model);


}
