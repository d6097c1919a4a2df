/*
 * Pairs a view callback interface, told of success or failure of one post, with a presenter
 * interface that sends the post.
 */
package io.zaltevia.valmeto.find.topic;

import io.zaltevia.valmeto.api.DiscussInfoModel;

public class TopicDiscussContract {
    public interface TopicDiscussView {
        void onMakeDiscussSuccess(DiscussInfoModel discussInfo);

        void onMakeDiscussFail(Throwable e);
    }

    public interface TopicDiscussPresenter {
        void makeDiscussComment(long topicId, String content, String repliedCommentId, String topicReplyId);
    }
}
