/*
 * Defines the contract between the recommend screen's presenter and its view. Each request method
 * on the presenter has matching success and failure callbacks on the view. Ids and list positions
 * passed into a request come back in the callbacks, so the view can update the right item.
 */
package io.zaltevia.valmeto.find.recommend;

import io.zaltevia.valmeto.api.FindOverViewModel;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;

public class FindRecommendContract {
    public interface FindRecommendPresenter {

        void onRequestClickLike(String resourceId, boolean isLike, int position);

        void onRequestFindRecommendOverView(long date);

        void onRequestLikeIdea(String noteId, int position);

        void onRequestUserShare(FocusListModel focusListModel, String productId, String imgUrl, int channelType);

    }

    public interface FindRecommendView {
        void onResultClickLikeSuccess(boolean isLike, int position);

        void onResultClickLikeFailed(Throwable e);

        void onResultLikeIdea(String noteId, int position);

        void onFailLikeIdea(Throwable e, String noteId, int position);

        /**
         * The second argument is the date that was requested, which the presenter passes back
         * unchanged.
         */
        void onResultFindRecommendOverViewSuccess(FindOverViewModel data, long mCurrentDate);

        void onResultFindRecommendOverViewFail(Throwable e);

        void onResultUserShare(FocusListModel focusListModel, ShareControllerModel model, String productId, String imgUrl, int channelType);

        void onFailUserShare(Throwable e);
    }
}
