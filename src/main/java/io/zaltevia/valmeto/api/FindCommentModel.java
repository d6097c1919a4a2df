/*
 * Public-field comment record with an id, author, creation time, like count and flag, text, and an
 * optional replied-to comment.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.RepliedCommentModel;

public class FindCommentModel extends BaseResponseModel {
    public int id;
    public long userId;
    public String userName;
    public String avatarUrl;
    public long createTime;
    public int likeCount;
    public String content;
    public boolean liked;
    //回复的信息
    public RepliedCommentModel repliedComment;
}
