/*
 * Holds one idea entry for the home page: the author's avatar, name and id, the book and fragment
 * it belongs to, its content and image, like and reply counts, like state, share link and source,
 * plus a list position set locally. Two static makeGT0 helpers clamp negative numbers to zero.
 * setPosition returns this so it can be chained, while the other accessors just read and write
 * fields.
 */
package io.zaltevia.valmeto.homepage.data;

import java.io.Serializable;

public class HomePageIdeaModel implements Serializable {
    /**
     * Clamps an int to be non-negative: -3 becomes 0, 0 stays 0 and 7 stays 7. There is no upper
     * bound.
     */
    public static int makeGT0(int value){
        return value < 0 ? 0 : value;
    }
    /**
     * Long overload with the same rule, for long fields such as likeCount and replyCount: -1L
     * gives 0L.
     */
    public static long makeGT0(long value){
        return value < 0 ? 0 : value;
    }
    private String avatarUrl;
    private String bookAuthor;
    private long bookId;
    private String bookName;
    private String bookSummary;
    private String content;
    private long createTime;
    private long fragmentId;
    private String imageUrl;
    /**
     * Setters store the count as given; nothing here applies makeGT0, so a caller wanting
     * non-negative counts must clamp before calling setLikeCount or setReplyCount.
     */
    private long likeCount;
    /**
     * Stored independently of likeCount; setting one never changes the other, so a caller toggling
     * a like must update both.
     */
    private boolean likeFlag;
    private String noteId;
    private String realName;
    private long replyCount;
    private String shareUrl;
    private int source;
    private int userId;

    /**
     * 用于标定列表上的位置。
     */
    private int position;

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

    public int getPosition() {
        return position;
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

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookSummary(String bookSummary) {
        this.bookSummary = bookSummary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    /**
     * Returns this, so new HomePageIdeaModel().setPosition(i) works in one expression; no other
     * setter in this class chains.
     */
    public HomePageIdeaModel setPosition(int position) {
        this.position = position;
        return this;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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
