/*
 * Describes one book hit in search results as private fields, each with a getter and setter, and
 * no logic beyond storing and returning values. The same type fills the book lists of both the
 * sectioned search result and the suggestion result, so a change to its fields affects both views.
 */
package io.zaltevia.app.search.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SearchBookModel extends BaseResponseModel{

    private String id;
    private int fragmentId;
    private int bookType;
    private String coverImage;
    private String title;
    private String speaker;
    private String summary;
    /**
     * publishTime is a primitive long, so an unset time reads as 0 rather than null, and a caller
     * formatting it cannot tell a missing value from zero.
     */
    private long publishTime;
    private int studyDegree;
    /**
     * readCount is a boxed Long that starts as null; assigning getReadCount() to a long without a
     * null check throws NullPointerException during unboxing.
     */
    private Long readCount;

    public int getBookType() {
        return bookType;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public String getId() {
        return id;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public Long getReadCount() {
        return readCount;
    }

    public String getSpeaker() {
        return speaker;
    }

    public int getStudyDegree() {
        return studyDegree;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setReadCount(Long readCount) {
        this.readCount = readCount;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public void setStudyDegree(int studyDegree) {
        this.studyDegree = studyDegree;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
