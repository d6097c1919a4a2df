/*
 * A single comment on a note, with its author, content, timestamps, reply and like counts, and
 * flags for recommendation and liking.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class CommentModel extends BaseResponseModel {
    public long userId;
    public String noteId;
    public String content;
    public long createTime;
    public long lastUpdateTime;
    public int id;
    public int replyCount;
    /**
     * animLike, isLiked and likeCount are separate fields that nothing here ties together, so code
     * that changes one must update the others itself.
     */
    public boolean animLike;
    public String userName;
    public String avatarUrl;
    public boolean isRecommend;
    public int likeCount;
    public boolean isLiked;
}
