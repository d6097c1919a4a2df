/*
 * Holds one comment on a note as read from a response: ids, author name and avatar, text, quoted
 * text, reply and like counts, creation time, and delete, like and audit flags. Only four members
 * have setters: like, likeCount, auditFlag and auditErrorMessage. Every other field can only be
 * read through its getter.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class IdeaCommentModel extends BaseResponseModel {


    /**
     * 评论
     */
    private String commentId;
    /**
     * 笔记
     */
    private String noteId;

    /**
     * 用户头像
     */
    private String avatarUrl;
    /**
     * 用户名字
     */
    private String realName;
    /**
     * 文字内容
     * */
    private String content;

    /**
     * 子评论数量
     * */
    private long commentCount;

    /**
     * 点赞数
     */
    private long likeCount;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 引用的文本信息
     * */
    private String replateName;

    /**
     * 是否可以删除
     */
    private boolean canDelete;

    /**
     * 是否喜欢
     */
    private boolean likeFlag;

    /**
     * 是否审核通过
     */
    private boolean auditFlag;

    /**
     * 审核错误的信息
     */
    private String auditErrorMessage;

    public IdeaCommentModel() {
    }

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

    /**
     * Reads the userId field, which is declared just below this getter and not with the other
     * fields.
     */
    public long getUserId() {
        return userId;
    }

    private long userId;

    public boolean isAuditFlag() {
        return auditFlag;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    /**
     * The accessor pair isLike and setLike reads and writes likeFlag. A serializer that derives
     * property names from accessors would therefore see "like" and not "likeFlag".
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

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

}
