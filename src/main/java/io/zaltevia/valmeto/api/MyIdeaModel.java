/*
 * Describes one idea entry: the book it belongs to, the author's profile, the text, and the like,
 * reply and comment counts. Many fields have only getters. After the object is filled, shown code
 * can change just the book author, share URL, fragment id, source, user id, like flag and the
 * three counts, and every setter stores its value with no checks.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class MyIdeaModel extends BaseResponseModel {

    private long bookId;

    private String bookName;

    private String bookSummary;

    private String bookAuthor;

    private String shareUrl;

    private long fragmentId;

    private String imageUrl;

    private long createTime;

    private String avatarUrl;

    private String realName;

    /**
     * An int, unlike the long ids above, so ids past Integer.MAX_VALUE cannot be held.
     */
    private int userId;

    private String content;

    /**
     * Reached through isLike and setLike, not through accessors named after the field.
     */
    private boolean likeFlag;

    /**
     * setLike leaves this count alone, so a caller that toggles a like must also call
     * setLikeCount, for example from 4 to 5, to keep the two in step.
     */
    private long likeCount;

    private long replyCount;

    private long commentCount;

    private int source;

    private String noteId;

    private boolean canDelete;

    /**
     * This field and the method isTop share a name, which Java allows; the method returns this
     * field.
     */
    private boolean isTop;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookSummary() {
        return bookSummary;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public long getReplyCount() {
        return replyCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSource() {
        return source;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isLike() {
        return likeFlag;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setLike(boolean like) {
        likeFlag = like;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setReplyCount(long replyCount) {
        this.replyCount = replyCount;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
