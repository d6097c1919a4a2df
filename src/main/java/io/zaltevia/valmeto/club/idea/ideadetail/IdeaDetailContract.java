/*
 * Defines the presenter and view pair for the idea detail screen. The presenter interface issues
 * five requests: delete comment, delete idea, load detail, like comment and like idea. The view
 * interface has one result callback and one failure callback for each request, and the like
 * failures carry back the id that was liked.
 */
package io.zaltevia.valmeto.club.idea.ideadetail;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.IdeaContentModel;

public class IdeaDetailContract {
    public interface IdeaDetailPresenter{

        void onRequestDeleteComment(String commentId);

        void onRequestDeleteIdea(String noteId);

        void onRequestIdeaDetail(String noteId, String commentId, String sinceId, int pageSize);

        void onRequestLikeComment(String commentId);

        void onRequestLikeIdea(String noteId);
    }

    public interface IdeaDetailView{

        void onFailDeleteComment(Throwable throwable);

        void onFailDeleteIdea(Throwable throwable);

        void onFailIdeaDetail(Throwable throwable);

        void onFailLikeComment(Throwable throwable, String commentId);

        void onFailLikeIdea(Throwable throwable, String noteId);

        void onResultDeleteComment(String commentId);

        void onResultDeleteIdea(String noteId);

        /**
         * The full response model is delivered here, not only its data.
         */
        void onResultIdeaDetail(BaseJavaResponseModel<IdeaContentModel> baseResponseModel);

        void onResultLikeComment(String commentId);

        void onResultLikeIdea(String noteId);

    }
}
