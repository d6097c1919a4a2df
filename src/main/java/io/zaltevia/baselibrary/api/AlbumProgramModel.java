/*
 * Holds one program entry of an album as a plain bean that extends BaseResponseModel and can be
 * written with Java serialization. Values go in through setters and come out through getters. A
 * few getters turn null into an empty string or an empty list so callers need no null checks.
 * setAlbumId and setReadCount return the instance, so the two can be chained.
 */
package io.zaltevia.baselibrary.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专辑中的节目列表item
 */
public class AlbumProgramModel extends BaseResponseModel implements Serializable {

    private long id;

    private String title;

    private long duration;

    private String audioUrl;

    private boolean trial;

    private boolean free;

    private long fragmentId;

    private String titleImageUrl;

    private int mediaFilesize;

    private long publishTime;

    private String categoryName;

    private String lessonTypeName;

    private long videoFragmentId;
    private String key;
    private int position;
    private String albumName;
    /**
     * Stays null until setOtherProgramContents runs; reading it through getOtherProgramContents
     * never yields null.
     */
    private List<DetailOtherContentModel> otherProgramContents;
    private long albumId;
    private int readCount;

    /**
     * Writes albumId, not id, whatever the parameter is called, and returns this so a call such as
     * model.setAlbumId(7).setReadCount(3) sets both in one expression.
     */
    public AlbumProgramModel setAlbumId(long id){
        this.albumId = id;
        return this;
    }

    public long getAlbumId(){
        return albumId;
    }

    /**
     * When the field is null this returns a new empty ArrayList on each call, so anything added to
     * that result is not kept in the model; use setOtherProgramContents to store a list. A stored
     * list is returned as is, so edits to it do show in the model.
     */
    public List<DetailOtherContentModel> getOtherProgramContents() {
        if (otherProgramContents == null) {
            return new ArrayList<>();
        }
        return otherProgramContents;
    }

    public void setOtherProgramContents(List<DetailOtherContentModel> otherProgramContents) {
        this.otherProgramContents = otherProgramContents;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Gives an empty string in place of null, so after setKey(null) or with no key set,
     * getKey().isEmpty() is true.
     */
    public String getKey() {
        if (key == null) {
            return "";
        }
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public int getMediaFilesize() {
        return mediaFilesize;
    }

    public void setMediaFilesize(int mediaFilesize) {
        this.mediaFilesize = mediaFilesize;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Same null handling as getKey: an unset category reads as an empty string.
     */
    public String getCategoryName() {
        if (categoryName == null) {
            return "";
        }
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Also maps null to an empty string, so callers cannot tell an unset lesson type from an empty
     * one.
     */
    public String getLessonTypeName() {
        if (lessonTypeName == null) {
            return "";
        }
        return lessonTypeName;
    }

    public int getReadCount() {
        return readCount;
    }

    /**
     * Returns this for chaining, as setAlbumId does; the other setters here return void.
     */
    public AlbumProgramModel setReadCount(int readCount) {
        this.readCount = readCount;
        return this;
    }

    public void setLessonTypeName(String lessonTypeName) {
        this.lessonTypeName = lessonTypeName;
    }

    public long getVideoFragmentId() {
        return videoFragmentId;
    }

    public void setVideoFragmentId(long videoFragmentId) {
        this.videoFragmentId = videoFragmentId;
    }

    @Override
    public String toString() {
        // Prints only the fields from id to publishTime. key, position, albumName, albumId,
        // readCount, categoryName, lessonTypeName, videoFragmentId and otherProgramContents are
        // left out, so two models that differ only in those fields print the same. Null strings
        // appear as 'null'.
        return "AlbumProgramModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", audioUrl='" + audioUrl + '\'' +
                ", trial=" + trial +
                ", free=" + free +
                ", fragmentId=" + fragmentId +
                ", titleImageUrl='" + titleImageUrl + '\'' +
                ", mediaFilesize=" + mediaFilesize +
                ", publishTime=" + publishTime +
                '}';
    }

}
