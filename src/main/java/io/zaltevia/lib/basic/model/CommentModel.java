/*
 * Gson-mapped comment record with author, content, timing, like and reply data and an optional
 * replied-to comment.
 */
package io.zaltevia.lib.basic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentModel implements Serializable {
    public String avatarUrl;
    /**
     * Gson fills userName from either the userName or the realName JSON key.
     */
    @SerializedName(value = "userName", alternate = {"realName"})
    public String userName;
    public long createTime;
    public long lastUpdateTime;
    public String content;
    public int id;
    public String noteId;
    /**
     * Any of four JSON keys can set isLiked; when none is present it stays false.
     */
    @SerializedName(value = "isLiked", alternate = {"liked", "isLike","likeFlag"})
    public boolean isLiked;
    public boolean animLike;
    public long programId;
    public String programName;
    public int likeCount;
    public long userId;
    public RepliedCommentModel repliedComment;
    public int replyCount;
    @SerializedName(value = "isRecommend", alternate = {"recommendFlag"})
    public boolean isRecommend;
}
