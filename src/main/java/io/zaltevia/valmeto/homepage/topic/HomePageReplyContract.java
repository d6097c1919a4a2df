/*
 * Defines the two sides of the reply list screen: the presenter takes delete, page-load and vote
 * requests, and the view receives the delete outcome and each loaded page or its failure.
 */
package io.zaltevia.valmeto.homepage.topic;

import io.zaltevia.lib.basic.model.HomePageReplyModel;

import java.util.List;

public class HomePageReplyContract {

    public interface Presenter {

        void deleteReply(String commentId, String topicReplyId);

        void getHomePageReplyList(long mUserId, int PAGE_NO);

        void makeDiscussOrReplyVote(String topicReplyId, String commentId,int mVoteType);
    }

    public interface View {

        void onDeleteReplyFail(Throwable e);

        void onDeleteReplySuccess(String commentId);

        void onFailReplyList(Throwable e);

        void onResponseReplyList(List<HomePageReplyModel> mResult);
    }
}
