/*
 * Response model for one comment: author id, name and avatar, content, like and reply counts,
 * liked and recommend flags, create and update times, and a separate animLike flag.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class CommentModel extends BaseResponseModel {
    public int id;
    public long userId;
    public String noteId;
    public String userName;
    public String avatarUrl;
    public String content;
    public int likeCount;
    public int replyCount;
    public boolean isLiked;
    public boolean isRecommend;
    public long createTime;
    public long lastUpdateTime;
    public boolean animLike;
}
