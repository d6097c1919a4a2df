/*
 * Declares the two sides of the topic detail screen's MVP pair. The presenter side starts
 * asynchronous requests. The view side receives their outcomes as success or failure callbacks.
 * Flags such as isRefresh and isAuto are passed into a request and handed back with its result, so
 * the view knows what the result is for.
 */
package io.zaltevia.valmeto.find.topic;

import io.zaltevia.valmeto.api.DiscussCommentInfoModel;
import io.zaltevia.valmeto.api.TopicDetailModel;
import io.zaltevia.valmeto.api.TopicDiscussInfoModel;
import io.zaltevia.valmeto.api.TopicShareInfoModel;
import io.zaltevia.lib.basic.model.InspectorResultData;

import java.util.List;

public class TopicDetailContract {

    public interface  TopicDetailView {
        void onResultTopicDetailSuccess(TopicDetailModel data);
        void onResultTopicDetailError(Throwable throwable);

        /**
         * isRefresh and refreshByMakeDiscuss are the values given to getTopicDiscussInfo. They let
         * the view decide whether to replace the list or append to it.
         */
        void onResultTopicDiscussInfoSuccess(TopicDiscussInfoModel data, boolean isRefresh, boolean refreshByMakeDiscuss);
        void onResultTopicDiscussInfoFail(Throwable throwable, boolean isRefresh);

        void onDeleteReplySuccess(String commonId);
        void onDeleteReplyFail(Throwable throwable);

        /**
         * Has no failure counterpart; share failures are reported inside the presenter rather than
         * through the view.
         */
        void onGetTopicShareInfoSuccess(TopicShareInfoModel topicShareInfoModel, boolean isAuto);

        void onResultDiscussReplyListSuccess(List<DiscussCommentInfoModel> discussCommentInfoModels);
        void onResultDiscussReplyListFail(Throwable throwable);

        /**
         * Receives the follow value that was requested, not a value read back from the server.
         */
        void onChangeFollowStatusResult(boolean folllow);

        void onGetInspectorStatusSuccess(InspectorResultData inspectorResultData);
        void onGetInspectorStatusFail(Throwable throwable);
    }
    

    public interface TopicDetailPresenter {
        void getTopicDetailInfo(long topicId);

        /**
         * sortType, pageNo and pageSize are forwarded unchanged to the API. The two booleans only
         * travel back to the view's callbacks.
         */
        void getTopicDiscussInfo(long topicId, int sortType, int pageNo, int pageSize, boolean isRefresh,boolean isRefreshByMakeDiscuss);

        void deleteReply(String commonId, String  topicReplyId);

        void getTopicShareInfo(long topicId, boolean isAuto);

        void  getDiscussCommentList(long topicId, String discussId, String offsetId, int pageSize, String ids);

        void changeTopicFollowStatus(long topicId, boolean follow);

        void makeDiscussOrReplyVote(String topicReplyId, String commentId, int type);

        void onRequestGetInspectorStatus();
    }
}
