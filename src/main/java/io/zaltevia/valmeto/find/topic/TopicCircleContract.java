/*
 * Declares the calls between the topic circle screen and its presenter: loading a circle's info by
 * section id and changing membership, each answered by a view callback.
 */
package io.zaltevia.valmeto.find.topic;

import io.zaltevia.valmeto.api.TopicCircleInfoModel;

/**
 * 主题分类
 */

public class TopicCircleContract {

    /**
     * 主题分类接口
     */
    public interface TopicCircleView {
        void onResultCircleInfoSuccess(TopicCircleInfoModel circleInfoModel);

        void onResultCircleInfoFail(Throwable throwable);

        void onResultChangeCircleJoinStatus(boolean changeResult, String msg);
    }


    /**
     * 主题分类
     */
    public interface TopicCirclePresenter {
        void getTopicCircleInfo(long topicSectionId);

        /**
         * joined is the requested state: true to join, false to leave.
         */
        void changeCircleJoinStatus(long topicSectionId, boolean joined);
    }
}
