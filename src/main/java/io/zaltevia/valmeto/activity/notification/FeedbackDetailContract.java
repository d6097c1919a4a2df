/*
 * Pairs the view callbacks with the presenter request for the feedback detail screen: the
 * presenter fetches by token and both ids, then reports to the view with either the detail model
 * or an error message.
 */
package io.zaltevia.valmeto.activity.notification;

import io.zaltevia.valmeto.api.FeedbackDetailModel;

public class FeedbackDetailContract {
    public interface FeedbackDetailView {
        void showFeedbackDetail(FeedbackDetailModel model);
        void showFeedbackDetailError(String msg);
    }

    public interface FeedbackDetailPresenter {
        /**
         * 请求反馈内容
         */
        void getFeedbackDetail(String token, int feedbackId, int reviewId);
    }
}
