/*
 * Serializable, mutable record for one book shown on an activity card: ids, image URL, name,
 * summary, read status, read and play counts, and source, each kept in a private field behind a
 * plain getter and setter with no checks.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * All fields are primitives or String, so the whole object can go through Java serialization, for
 * example into a Bundle extra.
 */
public class ActivityCardBookInfoModel implements Serializable{

    /**
     * Ids, play time and total read count are long, so values past the int range fit; status, read
     * times and source are int.
     */
    private long bookId;
    private int bookReadStatus;
    private long fragmentId;
    private String imgUrl;
    private String name;
    private long playTime;
    private int readTimes;
    private int source;
    private String summary;
    private long totalReadCount;
    private long videoFramentId;

    public long getBookId() {
        return bookId;
    }

    public int getBookReadStatus() {
        return bookReadStatus;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getReadTimes() {
        return readTimes;
    }

    public int getSource() {
        return source;
    }

    public String getSummary() {
        return summary;
    }

    public long getTotalReadCount() {
        return totalReadCount;
    }

    /**
     * Getter and setter names match this field's spelling exactly, so renaming any one of the
     * three breaks the bean property pairing.
     */
    public long getVideoFramentId() {
        return videoFramentId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookReadStatus(int bookReadStatus) {
        this.bookReadStatus = bookReadStatus;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setReadTimes(int readTimes) {
        this.readTimes = readTimes;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTotalReadCount(long totalReadCount) {
        this.totalReadCount = totalReadCount;
    }

    public void setVideoFramentId(long videoFramentId) {
        this.videoFramentId = videoFramentId;
    }
}
