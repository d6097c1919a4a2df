/*
 * Pairs a like request for an info item with the callback that reports the liked state and a
 * reason.
 */
package io.zaltevia.valmeto.module.find.contract;

public class FindDetailInteractionCompContract {
    public interface DetailInteractionView {
        void onResultLikeSuccess(boolean isLiked, String reason);
    }
    public interface DetailInteractionPresenter {
        void onRequestLike(String userId, long infoId, long infoType, boolean isLiked);
    }
}
