/*
 * Defines the requests and callbacks for two idea lists, a carefully chosen list and a plain list,
 * plus liking and deleting one idea by note id. Each list has its own empty, failed and success
 * callback, while like and delete report only the note id on success.
 */
package io.zaltevia.valmeto.contentactivty;

import io.zaltevia.valmeto.api.CommentListResponseModel;

public class IdeaListContract {

    public interface IdeaListView {

        void onResultCarefullyChosenIdeaListEmpty();

        void onResultCarefullyChosenIdeaListFailed(Throwable e);

        void onResultCarefullyChosenIdeaListSuccess(CommentListResponseModel responseModel);

        void onResultIdeaListEmpty();

        void onResultIdeaListFailed(Throwable e);

        void onResultIdeaListSuccess(CommentListResponseModel responseModel);

        void onRequestLikeIdeaSuccess(String noteId);

        void onRequestDeleteIdeaSuccess(String noteId);
    }

    public interface IdeaListPresenter {

        /**
         * This list is paged by page number.
         */
        void onRequestCarefullyChosenIdeaList(long bookId, int pageNo, int pageSize, int projectType, boolean isRefresh);

        /**
         * This list is paged by a string key instead of a number. The implementation passes it on
         * as a since id.
         */
        void onRequestIdeaList(long bookId, String key, int pageSize, int projectType, boolean isRefresh);

        void onRequestLikeIdea(String noteId);

        void onRequestDeleteIdea(String noteId);
    }
}
