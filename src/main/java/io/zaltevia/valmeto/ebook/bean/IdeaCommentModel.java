/*
 * Holds one comment on a note, with private fields read through getters. Only the audit flag, the
 * audit error message, the like flag and the like count have setters, so every other field can be
 * read but not changed through this class. The like flag and like count are set separately, so
 * callers must update both to keep them consistent.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class IdeaCommentModel extends BaseResponseModel {
    /**
     * commentCount has a getter but no setter, so it changes only through whatever fills the
     * private field.
     */
    public long getCommentCount() {
        return commentCount;
    }

    public long getUserId() {
        return userId;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLikeCount() {
        return likeCount;
    }

    /**
     * 用户id
     */
    private long userId;

    /**
     * 评论id
     */
    private String commentId;

    /**
     * 观点id
     */
    private String noteId;

    /**
     * 评论用户昵称
     */
    private String realName;

    /**
     * 评论用户头像
     */
    private String avatarUrl;

    /**
     * 评论回复昵称
     */
    private String replateName;

    /**
     * 评论内容
     */
    private String content;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 点赞数量
     */
    private long likeCount;

    public String getAuditErrorMessage() {
        return auditErrorMessage;
    }

    public boolean isAuditFlag() {
        return auditFlag;
    }

    /**
     * 是否通过审核 默认false发布为false审核失败为true
     */
    private boolean auditFlag;

    /**
     * 未通过审核的错误信息
     */
    private String auditErrorMessage;

    public boolean isCanDelete() {
        return canDelete;
    }

    /**
     * canDelete can be read through isCanDelete but has no setter.
     */
    private boolean canDelete;

    /**
     * Named isLike but reads likeFlag, the same field that setLike writes.
     */
    public boolean isLike() {
        return likeFlag;
    }

    // 是否点过赞
    private boolean likeFlag;

    private long commentCount;

    public void setAuditErrorMessage(String auditErrorMessage) {
        this.auditErrorMessage = auditErrorMessage;
    }

    public void setAuditFlag(boolean auditFlag) {
        this.auditFlag = auditFlag;
    }

    /**
     * Updates only the flag; likeCount must be changed separately with setLikeCount to match, for
     * example going from false with 3 likes to true with 4.
     */
    public void setLike(boolean like) {
        likeFlag = like;
    }

    /**
     * Overwrites the count with the given value without a range check, so a negative value is
     * stored as given.
     */
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public String getRealName() {
        return realName;
    }

    public String getReplateName() {
        return replateName;
    }

    /**
     * commentId is a String here, while CommentModel uses an int id.
     */
    public String getCommentId() {
        return commentId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

}
