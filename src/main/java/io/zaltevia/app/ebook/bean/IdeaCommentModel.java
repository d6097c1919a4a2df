/*
 * Holds one comment on a note: its content, counts, time, ids, author name and avatar, delete
 * permission and like state, plus an audit flag and error message. Most fields have getters only.
 * Setters exist just for the audit fields, the like flag and the like count, so only those can
 * change after the object is filled.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class IdeaCommentModel  extends BaseResponseModel {
    /**
     * Audit result and its message are set together only by the caller; neither setter touches the
     * other.
     */
    private boolean auditFlag;
    private String auditErrorMessage;

    private String content;
    private long commentCount;
    private long createTime;
    private String noteId;
    private long userId;
    private String commentId;
    private long likeCount;

    private String realName;
    private String avatarUrl;
    private boolean canDelete;

    private String replateName;

    private boolean likeFlag;

    public String getAuditErrorMessage() {
        return auditErrorMessage;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public String getCommentId() {
        return commentId;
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

    public String getNoteId() {
        return noteId;
    }

    public String getRealName() {
        return realName;
    }

    public String getReplateName() {
        return replateName;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isAuditFlag() {
        return auditFlag;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    /**
     * isLike and setLike read and write likeFlag, so the accessor names differ from the field
     * name.
     */
    public boolean isLike() {
        return likeFlag;
    }

    public void setAuditErrorMessage(String auditErrorMessage) {
        this.auditErrorMessage = auditErrorMessage;
    }

    public void setAuditFlag(boolean auditFlag) {
        this.auditFlag = auditFlag;
    }

    public void setLike(boolean like) {
        likeFlag = like;
    }

    /**
     * Sets the count alone; setLike does not adjust likeCount, nor does this method change
     * likeFlag.
     */
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }
}
