/*
 * Serializable bean for one row of a discussion list. It has the usual comment fields plus a topic
 * id, a replyIds string and an int itemType. A row can also carry a pinned head entry, and a
 * preview list of further comments with a separate total. Every accessor reads or writes one field
 * directly, so how a row is laid out depends on which fields the caller fills.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class DiscussInfoModel implements Serializable {

    private String commentId;
    private long userId;
    /**
     * Topic id is a long and reads as 0 when the row was never tied to a topic.
     */
    private long topicId;
    private String avatarUrl;
    private String userName;
    private long commentTime;
    private String content;
    private long likeCount;
    private boolean liked;
    private long replyCount;
    /**
     * Kept as one String; this class neither splits nor validates it.
     */
    private String replyIds;
    private long dislikeCount;
    private boolean disliked;
    private String repliedCommentId;
    /**
     * A String here, while DiscussCommentInfoModel stores it as a long, so moving values between
     * the two models needs a conversion.
     */
    private String repliedCommentUserId;
    private String repliedCommentUserName;
    /**
     * No constants are defined for this int, and it reads as 0 until setItemType is called.
     */
    private int itemType;
    //被顶置的热门留言
    private TopicDetailModel headModel;

    //头部更多评论
    private long moreCommentCount;
    /**
     * moreCommentCount is stored on its own and is not computed from this list's size, so a total
     * of 12 can sit beside a preview of 2.
     */
    private List<DiscussCommentInfoModel> moreComments;

    public long getMoreCommentCount() {
        return moreCommentCount;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so check it before iterating.
     */
    public List<DiscussCommentInfoModel> getMoreComments() {
        return moreComments;
    }

    public void setMoreCommentCount(long moreCommentCount) {
        this.moreCommentCount = moreCommentCount;
    }

    public void setMoreComments(List<DiscussCommentInfoModel> moreComments) {
        this.moreComments = moreComments;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setRepliedCommentId(String repliedCommentId) {
        this.repliedCommentId = repliedCommentId;
    }

    public String getRepliedCommentId() {
        return repliedCommentId;
    }

    public void setRepliedCommentUserId(String repliedCommentUserId) {
        this.repliedCommentUserId = repliedCommentUserId;
    }

    public String getRepliedCommentUserId() {
        return repliedCommentUserId;
    }

    public void setRepliedCommentUserName(String repliedCommentUserName) {
        this.repliedCommentUserName = repliedCommentUserName;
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

    public long getTopicId() {
        return topicId;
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
     * Only the flag changes; dislikeCount has to be updated separately.
     */
    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    /**
     * Overwrites the count with no link to the liked flag.
     */
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setReplyCount(long replyCount) {
        this.replyCount = replyCount;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReplyIds() {
        return replyIds;
    }

    /**
     * Stores the string exactly as given, including null or an empty value.
     */
    public void setReplyIds(String replyIds) {
        this.replyIds = replyIds;
    }

    public TopicDetailModel getHeadModel() {
        return headModel;
    }

    /**
     * Replaces the pinned entry; passing null clears it.
     */
    public void setHeadModel(TopicDetailModel headModel) {
        this.headModel = headModel;
    }
}
