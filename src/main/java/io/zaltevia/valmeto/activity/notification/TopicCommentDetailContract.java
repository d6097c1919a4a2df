/*
 * Pairs the detail screen's callbacks with the presenter request that feeds them: the view
 * receives either a loaded TopicCommentDetailModel or the failure's Throwable.
 */
package io.zaltevia.valmeto.activity.notification;

import io.zaltevia.valmeto.api.TopicCommentDetailModel;

public class TopicCommentDetailContract {
    public interface TopicCommentDetailView {
        //评论详情数据返回成功
        void onResultCommentDetailSuccess(TopicCommentDetailModel mModel);
        //评论详情数据返回失败
        void onResultCommentDetailFail(Throwable exp);
    }

    public interface TopicCommentDetailPresenter {
        //请求评论详情数据
        void getTopicCommentDetail(String commentId, String replyId, long topicId);
    }
}
