/*
 * Publishes a comment on an idea, or a new idea, from a title and body; each success callback gets
 * the whole response wrapper rather than just the bean, and neither request has a failure
 * callback.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.IdeaCommentModel;
import io.zaltevia.app.ebook.bean.NewIdeaModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;

/**
 * description ：发表新观点或评论的IView和IPresenter
 */
public interface EditCommentContract {

    interface EditCommentView{
        void onResponsePublishCommentSuccess(BaseJavaResponseModel<IdeaCommentModel> response);

        void onResponsePublishIdeaSuccess(BaseJavaResponseModel<NewIdeaModel> response);
    }

    interface EditCommentPresenter{
        void onRequestPublishComment(String title, String body, String ideaId, String userId);

        void onRequestPublishIdea(String title, String body);
    }

}
