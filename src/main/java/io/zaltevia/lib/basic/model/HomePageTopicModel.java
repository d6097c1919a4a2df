package io.zaltevia.lib.basic.model;

/**
 * A topic that the user published, as listed on the home page.
 */
public class HomePageTopicModel {

    private long topicId;
    private String title;
    private String userName;
    private String avatarUrl;
    private long operateTime;

    public long getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getOperateTime() {
        return operateTime;
    }
}
