/*
 * Lets an editing screen publish either an answer comment on a question or an idea on a book, and
 * hands the whole response wrapper back to the view for each.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.ebook.bean.IdeaCommentModel;
import io.zaltevia.valmeto.ebook.bean.NewIdeaModel;

public interface EditCommentContract {
    /**
     * Only success callbacks exist here, and each receives the full response rather than just its
     * data.
     */
    interface EditCommentView {
        //发布问答评论
        void onResponsePublishCommentSuccess(BaseJavaResponseModel<IdeaCommentModel> response);

        //发布想法评论
        void onResponsePublishIdeaSuccess(BaseJavaResponseModel<NewIdeaModel> response);
    }

    interface EditCommentPresenter {
        //发布问答评论
        void onRequestPublishComment(String questionId, String content, String speaker, String tag_id);

        //发布想法评论
        void onRequestPublishIdea(String bookId, String content);
    }
}
