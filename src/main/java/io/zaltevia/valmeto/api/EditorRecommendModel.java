/*
 * Holds one editor-recommended book: book id, name and icon, fragment id, recommendation reason,
 * play-completed count, position and sort number. All fields are private and read and written
 * through plain getters and setters.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class EditorRecommendModel implements Serializable {

    /**
     * Book and fragment ids are longs that read 0 when not set, so 0 means "no id" as well.
     */
    private long bookId;
    private String bookName;
    private String bookIcon;
    private long fragmentId;
    private String recommendReason;
    /**
     * A count that reads 0 when not set.
     */
    private int playCompletedTimes;
    /**
     * Position and sortNum are separate ints; nothing here orders items by either, and both read 0
     * when not set.
     */
    private int position;
    private int sortNum;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public int getPlayCompletedTimes() {
        return playCompletedTimes;
    }

    public void setPlayCompletedTimes(int playCompletedTimes) {
        this.playCompletedTimes = playCompletedTimes;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
