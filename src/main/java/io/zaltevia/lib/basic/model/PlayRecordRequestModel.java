/*
 * Holds one play record to send: a local database id plus the book id, fragment id, play time and
 * play status.
 */
package io.zaltevia.lib.basic.model;

public class PlayRecordRequestModel {
    /**
     * 数据库id
     */
    private transient long id;

    /**
     * 书籍id
     */
    private int bookId;

    /**
     * 课程id
     */
    private int fragmentId;

    /**
     * 播放时间
     */
    private long playTime;

    /**
     * 播放状态
     */
    private String playStatus;

    public int getBookId() {
        return bookId;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public long getId() {
        return id;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
