/*
 * Holds one comment's data on top of BaseResponseModel. Only the audit message, audit flag, like
 * flag and like count have setters. The other fields are exposed through getters alone.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class IdeaCommentModel extends BaseResponseModel {

    /**
     * Independent of auditFlag: setting either one leaves the other as it was.
     */
    private String auditErrorMessage;

    private boolean auditFlag;

    private String avatarUrl;

    private boolean canDelete;

    /**
     * commentCount and likeCount are long, unlike the int counters in the list model.
     */
    private long commentCount;

    private String commentId;

    private String content;

    private long createTime;

    /**
     * Exposed through isLike and setLike, whose names do not match the field name.
     */
    private boolean likeFlag;

    private long likeCount;

    private String noteId;

    private String realName;

    private String replateName;

    private long userId;


    public String getAuditErrorMessage() {
        return this.auditErrorMessage;
    }

    public boolean isAuditFlag() {
        return this.auditFlag;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public boolean isCanDelete() {
        return this.canDelete;
    }

    public long getCommentCount() {
        return this.commentCount;
    }

    public String getCommentId() {
        return this.commentId;
    }

    public String getContent() {
        return this.content;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * Returns likeFlag. It is false until setLike(true) is called.
     */
    public boolean isLike() {
        return this.likeFlag;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    public String getNoteId() {
        return this.noteId;
    }

    public String getRealName() {
        return this.realName;
    }

    public String getReplateName() {
        return this.replateName;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setAuditErrorMessage(String auditErrorMessage) {
        this.auditErrorMessage = auditErrorMessage;
    }

    public void setAuditFlag(boolean auditFlag) {
        this.auditFlag = auditFlag;
    }

    /**
     * Does not change likeCount. For example, to like a comment, call setLike(true) and then
     * setLikeCount(getLikeCount() + 1).
     */
    public void setLike(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }
}
