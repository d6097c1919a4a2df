/*
 * Holds one comment together with its author, like and reply counts, and an optional replied-to
 * comment, filled from JSON by Gson.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentModel implements Serializable{
    public boolean animLike;
    public String avatarUrl;
    public String content;
    public long createTime;
    public int id;
    /**
     * Gson fills this from whichever of the listed keys appears, so responses that spell the like
     * flag differently all land here.
     */
    @SerializedName(value = "isLiked", alternate = {"liked", "isLike", "likeFlag"})
    public boolean isLiked;
    @SerializedName(value = "isRecommend", alternate = {"recommendFlag"})
    public boolean isRecommend;
    public long lastUpdateTime;
    public int likeCount;
    public String noteId;
    public long programId;
    public String programName;
    public RepliedCommentModel repliedComment;
    public int replyCount;
    public long userId;
    /**
     * Accepts realName as well as userName.
     */
    @SerializedName( value = "userName",alternate = {"realName"})
    public String userName;
}
