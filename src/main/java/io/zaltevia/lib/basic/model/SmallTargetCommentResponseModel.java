/*
 * Response item for one comment on a reading target: author id, name and avatar, book id and name,
 * content, comment id and like count. The getters return fields as stored, so strings may be null
 * and numbers default to 0. SmallTargetInfoResponseModel.comments holds lists of these items.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SmallTargetCommentResponseModel extends BaseResponseModel {

    /**
     * bookId : 13101
     * bookName : 送教上门
     * content : 送教上门
     * fragmentCommentId : 2760
     * likeCount : 0
     */

    private String avatarUrl;
    /**
     * bookId is a long here, while SmallTargetBookResponseModel.bookId is an int.
     */
    private long bookId;
    private String bookName;
    private String content;
    /**
     * The comment id is an int, while userId below is a long.
     */
    private int fragmentCommentId;
    private int likeCount;
    private String realName;
    private long userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getContent() {
        return content;
    }

    public int getFragmentCommentId() {
        return fragmentCommentId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getRealName() {
        return realName;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFragmentCommentId(int fragmentCommentId) {
        this.fragmentCommentId = fragmentCommentId;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
