/*
 * Pairs the requests for publishing a comment or an idea with the view callbacks that receive the
 * server response when a request succeeds.
 */
package io.zaltevia.valmeto.contentactivty;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.NewIdeaModel;
import io.zaltevia.lib.basic.model.IdeaCommentModel;

public class EditIdeaContract {

    public interface EditIdeaView {

        void onResultPublishCommentSuccess(BaseJavaResponseModel<IdeaCommentModel> model);

        void onResultPublishIdeaSuccess(BaseJavaResponseModel<NewIdeaModel> model);
    }

    public interface EditIdeaPresenter {

        void onRequestPublishComment(long hostId, String content, String repliedNoteId, String repliedId);

        /**
         * Takes no reply ids, unlike the comment request, only the host id, the text and a project
         * type.
         */
        void onRequestPublishIdea(long hostId, String content, int projectType);
    }
}
