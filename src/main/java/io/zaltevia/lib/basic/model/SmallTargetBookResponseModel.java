/*
 * Response item for one book in a reading target: ids, read status, cover, name, play time,
 * summary, read count and a video id. The getters return the stored values with no null fallback,
 * so the string fields may be null and the numbers default to 0. SmallTargetInfoResponseModel
 * holds lists of these items.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SmallTargetBookResponseModel extends BaseResponseModel {

    /**
     * bookId : 167
     * bookReadStatus : 0
     * fragmentId : 1284
     * name : 我是最重要的
     * playTime : 0
     * summary : 当你阅读这本书时，其实是一次成就自己的旅程；而不论你的历程如何，是顺利的开始，或是已经进行中，你终将看到，你与宇宙万物是一体连体的，甚至在“我是”后面再也不必加任何的字字，也不必加以任何的形容。阅读本书，并领受其中所传达的信息，将带给你力量，让你放下沉重的负荷，让你找到心灵深处的真爱。
     */

    private int bookId;
    /**
     * The sample shows 0. An unset value also reads as 0.
     */
    private int bookReadStatus;
    /**
     * fragmentId is a long here, while SmallTargetDbModel.Book holds fields of the same name as
     * int, so copying a value between them narrows it.
     */
    private long fragmentId;
    private String imgUrl;
    private String name;
    /**
     * Held as a String even though the sample shows 0, so any numeric use needs parsing by the
     * caller.
     */
    private String playTime;
    private String summary;
    /**
     * An int, while other models in this package hold read counts as long.
     */
    private int totalReadCount;
    private long videoFramentId;

    public int getBookId() {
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

    public String getPlayTime() {
        return playTime;
    }

    public String getSummary() {
        return summary;
    }

    public int getTotalReadCount() {
        return totalReadCount;
    }

    public long getVideoFramentId() {
        return videoFramentId;
    }

    public void setBookId(int bookId) {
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

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTotalReadCount(int totalReadCount) {
        this.totalReadCount = totalReadCount;
    }

    public void setVideoFramentId(long videoFramentId) {
        this.videoFramentId = videoFramentId;
    }
}
