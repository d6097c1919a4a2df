/*
 * Declares the requests the focus-list presenter offers (paging the list, liking, idea likes, play
 * counts and share info) and the success and failure callbacks its view receives for each.
 */
package io.zaltevia.valmeto.find.focus;

import io.zaltevia.valmeto.api.FindMineFocusInfoModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;

public class FocusListContract {
    public interface FocusListPresenter {

        void onRequestFocusList(final long pageNo);

        void onRequestClickLike(final String likeKey, final boolean likeStatus, final int postion);

        void onRequestLikeIdea(String noteId, int position);

        void onRequestPlayCount(String resourceId);

        void onRequestUserShare(FocusListModel shareObj, String shareDescription, int shareImageMode);
    }

    public interface FocusListView {

        void onResponseFocusList(FindMineFocusInfoModel model);

        void onFailFocusList(Throwable e);

        /**
         * Echoes the share object, description and image mode given to the request, alongside the
         * fetched share data and resource id.
         */
        void onResultUserShare(FocusListModel shareObj, ShareControllerModel data, String resourceId, String shareDescription, int shareImageMode);

        void onFailUserShare(Throwable e);

        void onResultClickLikeSuccess(boolean likeStatus, int postion);

        void onResultClickLikeFailed(Throwable e);

        /**
         * Carries the note id and position back so the view can locate the affected item.
         */
        void onFailLikeIdea(Throwable throwable, String noteId, int position);

        void onResultLikeIdea(String noteId, int position);

    }
}
