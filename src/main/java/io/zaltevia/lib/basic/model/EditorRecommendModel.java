/*
 * Serializable entry for one book. It holds an icon, name, book and fragment ids, a reason, a sort
 * number, a position, read and completed-play counts, a show-line flag and an exposure binding,
 * all behind getters and setters with no logic.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class EditorRecommendModel implements Serializable {
    private String bookIcon;
    private String bookName;
    private long bookId;
    private long fragmentId;
    private String recommendReason;
    /**
     * sortNum and position are kept independently, and nothing here ties the order value to the
     * position.
     */
    private int sortNum;
    /**
     * Because the field is named isShowLine, its accessors are isShowLine() and setShowLine(),
     * which decides the property name any bean-style tool derives.
     */
    private boolean isShowLine;
    private int position;
    /**
     * Both counts are int and default to 0.
     */
    private int readCount;
    private int playCompletedTimes;
    private ExposureBindModel exposureBindModel;

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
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

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getPlayCompletedTimes() {
        return playCompletedTimes;
    }

    public void setPlayCompletedTimes(int playCompletedTimes) {
        this.playCompletedTimes = playCompletedTimes;
    }

    /**
     * Returns null until setExposureBindModel is called.
     */
    public ExposureBindModel getExposureBindModel() {
        return exposureBindModel;
    }

    public void setExposureBindModel(ExposureBindModel exposureBindModel) {
        this.exposureBindModel = exposureBindModel;
    }
}
