/*
 * Serializable bean for one comment or reply. It holds the author's id, name and avatar, the time
 * and text, like and dislike counts with their flags, and a reply count. It also records which
 * comment it answers and a topic reply id. Each accessor passes its field through unchanged, and
 * no field is derived from another.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class DiscussCommentInfoModel implements Serializable{
    /**
     * The comment id is a String, while the author's userId is a long.
     */
    private String commentId;
    private long userId;
    private String userName;
    private String avatarUrl;
    private long commentTime;
    private String content;
    /**
     * Counts are longs, and liked and disliked are separate flags; nothing here stops both being
     * true or adjusts a count when a flag changes.
     */
    private long likeCount;
    private boolean liked;
    private long replyCount;
    private long dislikeCount;
    private boolean disliked;
    /**
     * The three replied-comment fields stay null or 0 until set, which is how a top-level comment
     * reads.
     */
    private String repliedCommentId;



    /**
     * This is a long here, while DiscussInfoModel holds the same field as a String, so copying
     * between the two models needs a conversion.
     */
    private long repliedCommentUserId;
    private String repliedCommentUserName;

    /**
     * Used only by its own getter and setter at the end of the class.
     */
    private String topicReplyId;


    public String getRepliedCommentId() {
        return repliedCommentId;
    }

    public long getRepliedCommentUserId() {
        return repliedCommentUserId;
    }

    public String getRepliedCommentUserName() {
        return repliedCommentUserName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCommentId() {
        return commentId;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public long getDislikeCount() {
        return dislikeCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public long getReplyCount() {
        return replyCount;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDislikeCount(long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    /**
     * The parameter is named isDisliked, but it sets the disliked field that isDisliked() returns.
     */
    public void setDisliked(boolean isDisliked) {
        this.disliked = isDisliked;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Sets liked only; likeCount is left unchanged.
     */
    public void setLiked(boolean isLiked) {
        this.liked = isLiked;
    }

    public void setRepliedCommentId(String repliedCommentId) {
        this.repliedCommentId = repliedCommentId;
    }

    public void setRepliedCommentUserId(long repliedCommentUserId) {
        this.repliedCommentUserId = repliedCommentUserId;
    }

    public void setRepliedCommentUserName(String repliedCommentUserName) {
        this.repliedCommentUserName = repliedCommentUserName;
    }

    public void setReplyCount(long replyCount) {
        this.replyCount = replyCount;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTopicReplyId() {
        return topicReplyId;
    }

    public void setTopicReplyId(String topicReplyId) {
        this.topicReplyId = topicReplyId;
    }

}
