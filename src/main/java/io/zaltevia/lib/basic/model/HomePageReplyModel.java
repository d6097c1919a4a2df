/*
 * Holds one reply as listed on the home page. The id, text, author and time fields have only
 * getters, so they come from whatever fills the object. The like and dislike flags and counts have
 * setters, so a screen can update them in place after the user reacts.
 */
package io.zaltevia.lib.basic.model;

/**
 * A reply of the user to a topic, as listed on the home page.
 */
public class HomePageReplyModel {

    private String commentId;
    private long topicId;
    private String title;
    private String content;
    private long userId;
    private String userName;
    private String avatarUrl;
    private long operateTime;
    /**
     * Each flag and its count are separate fields, and each setter changes only one of them, so a
     * caller toggling a reaction must update the flag and its count together.
     */
    private boolean liked;
    private boolean disliked;
    private long likeCount;
    private long dislikeCount;

    public String getCommentId() {
        return commentId;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getUserId() {
        return userId;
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

    public boolean isLiked() {
        return liked;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public long getDislikeCount() {
        return dislikeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setDislikeCount(long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }
}
