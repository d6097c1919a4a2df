/*
 * Response for one feedback entry and its reply. It holds the submitted content, images and
 * creation time, the reply text, the replying operator and their avatar, the reply time, and user
 * identity fields. Every String getter returns an empty string in place of null, and the image
 * getter returns an empty list in place of null. Setters store values unchanged, and the long and
 * int fields read 0 when absent.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailModel extends BaseResponseModel {
    private int id;

    private String content;

    private long createTime;

    /**
     * feedBackUserId and userId are separate ints, and nothing here checks that they agree.
     */
    private int feedBackUserId;

    private List<String> imageUrl;

    private String replyContent;

    private String replyOperator;

    private String replyOperatorAvatarUrl;

    private long replyTime;

    private int userId;

    private String realName;

    private String avatarUrl;

    /**
     * Returns an empty string for null, so callers can bind it to a view without a null check.
     */
    public String getAvatarUrl() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFeedBackUserId() {
        return feedBackUserId;
    }

    public int getId() {
        return id;
    }

    /**
     * When unset, returns a new empty ArrayList each time; adding to it changes nothing stored,
     * because the field stays null.
     */
    public List<String> getImageUrl() {
        return imageUrl == null ? new ArrayList<>() : imageUrl;
    }

    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public String getReplyContent() {
        return replyContent == null ? "" : replyContent;
    }

    public String getReplyOperator() {
        return replyOperator == null ? "" : replyOperator;
    }

    public String getReplyOperatorAvatarUrl() {
        return replyOperatorAvatarUrl == null ? "" : replyOperatorAvatarUrl;
    }

    /**
     * Reads 0 when no reply was recorded, the same as an unset field.
     */
    public long getReplyTime() {
        return replyTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFeedBackUserId(int feedBackUserId) {
        this.feedBackUserId = feedBackUserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the given list reference, so later changes by the caller show through getImageUrl.
     */
    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyOperator(String replyOperator) {
        this.replyOperator = replyOperator;
    }

    public void setReplyOperatorAvatarUrl(String replyOperatorAvatarUrl) {
        this.replyOperatorAvatarUrl = replyOperatorAvatarUrl;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
