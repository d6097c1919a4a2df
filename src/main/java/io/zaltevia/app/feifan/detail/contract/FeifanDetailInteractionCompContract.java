/*
 * Pairs a presenter sending content or topic like requests, each with a flag for the opposite
 * action, with a view told of success.
 */
package io.zaltevia.app.feifan.detail.contract;

public class FeifanDetailInteractionCompContract {

    public interface DetailInteractionPresenter {

        void onRequestContentLike(long contentId, boolean dislike);
        void onRequestLike(String sourceNum, long sourceType, long topicId, boolean disapprove);
    }

    public interface DetailInteractionView {
        /**
         * 喜欢成功
         *
         * @param resultMsg    回调消息
         */
        void onResultLikeSuccess(boolean disapprove, String resultMsg);

    }

}
