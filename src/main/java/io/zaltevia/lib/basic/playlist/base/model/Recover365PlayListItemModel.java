/*
 * Serializable record of one item holding a book id, name, summary, fragment id, duration, speaker
 * id, a type and a project type. The string getters return "" instead of null, so callers need no
 * null checks. TYPE_FD and TYPE_FF are the two type constants declared at the end of the class,
 * and setType does not check its argument.
 */
package io.zaltevia.lib.basic.playlist.base.model;

import java.io.Serializable;

public class Recover365PlayListItemModel implements Serializable {

    //书籍（专辑）Id；
    private long bookId;

    //书籍名字；
    private String bookName;

    //社群介绍；
    private String bookSummary;

    //小知识Id；
    private long fragmentId;

    //单品播放时间或时长
    private long duration;

    //播客单品的话id为演播室id
    private String speakerId;

    /**
     * An unset type is 0, which matches neither TYPE_FD nor TYPE_FF.
     */
    private int type;

    /**
     * Kept apart from type; the two are stored and returned independently.
     */
    private int projectType;

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public String getBookSummary() {
        return bookSummary == null ? "" : bookSummary;
    }

    public long getDuration() {
        return duration;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public int getProjectType() {
        return projectType;
    }

    public String getSpeakerId() {
        // Empty text when no speaker id has been set.
        return speakerId == null ? "" : speakerId;
    }

    public int getType() {
        return type;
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

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final int TYPE_FD = 1;

    public static final int TYPE_FF = 2;
}
