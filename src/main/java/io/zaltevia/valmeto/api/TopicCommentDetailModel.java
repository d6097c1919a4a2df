/*
 * Pairs a comment on a topic with the comment it replies to. Each of the commenter's id, user id,
 * name, avatar, content and time has a replied counterpart, and topicId and topicTitle name the
 * owning topic. The accessors only read and assign fields.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class TopicCommentDetailModel implements Serializable {

    private String avatarUrl;
    /**
     * Comment ids are strings while user and topic ids are longs, so the two kinds of id cannot be
     * compared directly.
     */
    private String commentId;
    /**
     * commentTime and repliedCommentTime are stored as raw longs; this class sets no unit and does
     * no formatting.
     */
    private long commentTime;
    private String content;
    /**
     * When no reply data is set, the replied string fields stay null and the replied long fields
     * stay 0, which callers can test for before showing a quoted reply.
     */
    private String repliedAvatarUrl;
    private String repliedCommentId;
    private long repliedCommentTime;
    private long repliedCommentUserId;
    private String repliedCommentUserName;
    private String repliedContent;
    /**
     * topicId is a long, matching the id in TopicDetailModel.
     */
    private long topicId;
    private String topicTitle;
    private long userId;
    private String userName;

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

    public String getRepliedAvatarUrl() {
        return repliedAvatarUrl;
    }

    public String getRepliedCommentId() {
        return repliedCommentId;
    }

    public long getRepliedCommentTime() {
        return repliedCommentTime;
    }

    public long getRepliedCommentUserId() {
        return repliedCommentUserId;
    }

    public String getRepliedCommentUserName() {
        return repliedCommentUserName;
    }

    public String getRepliedContent() {
        return repliedContent;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public long getUserId() {
        return userId;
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

    public void setRepliedAvatarUrl(String repliedAvatarUrl) {
        this.repliedAvatarUrl = repliedAvatarUrl;
    }

    public void setRepliedCommentId(String repliedCommentId) {
        this.repliedCommentId = repliedCommentId;
    }

    public void setRepliedCommentTime(long repliedCommentTime) {
        this.repliedCommentTime = repliedCommentTime;
    }

    public void setRepliedCommentUserId(long repliedCommentUserId) {
        this.repliedCommentUserId = repliedCommentUserId;
    }

    public void setRepliedCommentUserName(String repliedCommentUserName) {
        this.repliedCommentUserName = repliedCommentUserName;
    }

    public void setRepliedContent(String repliedContent) {
        this.repliedContent = repliedContent;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
