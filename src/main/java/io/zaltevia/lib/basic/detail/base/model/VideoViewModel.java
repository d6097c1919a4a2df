/*
 * Serializable bundle of what a video player screen needs: media and cover URLs, duration,
 * autoplay and trial flags, category names, an optional book or album, and purchase state. The
 * overloaded constructors each fill a different subset of fields, and anything a constructor skips
 * stays null, 0 or false unless a setter later covers it. Only seven fields have setters, so the
 * rest are fixed once constructed. Three getters swap null for an empty string. toString renders
 * the object as JSON through Gson.
 */
package io.zaltevia.lib.basic.detail.base.model;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import java.io.Serializable;

/**
 * Java serialization walks every non-transient field, so ProjectResourceIdModel must itself be
 * Serializable or writing this object throws NotSerializableException.
 */
public class VideoViewModel implements Serializable {
    private String bookCoverUrl;
    private String playerMediaName;
    private String title;
    private String titleImageUrl;
    private String videoUrl;
    private long duration;
    private String classifyId;
    private String categoryName;
    private boolean autoPlay;
    private String playerCoverUrl;
    private boolean freeTrail;

    private String parentClassifyName;
    private String firstClassifyName;
    private String secondClassifyName;
    private ProjectResourceIdModel projectModel;

    private long bookId;
    private String bookName;
    private String albumName;
    private String videoCoverUrl;
    private boolean fullScreen;

    //是否已购
    private boolean hasBought = false;

    /**
     * Leaves every field at its default; only videoCoverUrl, bookName, bookId, videoUrl,
     * fullScreen, albumName and hasBought can be filled afterwards, because those are the only
     * fields with setters.
     */
    public VideoViewModel() {
    }

    /**
     * Base form: sets the fifteen player, category and project fields and leaves bookId, bookName,
     * albumName, videoCoverUrl, fullScreen and hasBought at their defaults.
     */
    public VideoViewModel(String playerMediaName, String title, String titleImageUrl, String videoUrl, long duration
        , String categoryName, boolean autoPlay, String playerCoverUrl, String bookCoverUrl, String classifyId, boolean freeTrail,String parentClassifyName, String firstClassifyName, String secondClassifyName, ProjectResourceIdModel projectModel) {
        this.playerMediaName = playerMediaName;
        this.title = title;
        this.titleImageUrl = titleImageUrl;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.categoryName = categoryName;
        this.autoPlay = autoPlay;
        this.playerCoverUrl = playerCoverUrl;
        this.bookCoverUrl = bookCoverUrl;
        this.classifyId = classifyId;
        this.freeTrail = freeTrail;
        this.firstClassifyName = firstClassifyName;
        this.secondClassifyName = secondClassifyName;
        this.projectModel = projectModel;
        this.parentClassifyName=parentClassifyName;
    }

    /**
     * Album form: the base fields plus albumName, videoCoverUrl and fullScreen; bookId and
     * bookName stay unset.
     */
    public VideoViewModel(String playerMediaName, String title, String titleImageUrl, String videoUrl, long duration
        , String categoryName, boolean autoPlay, String playerCoverUrl, String bookCoverUrl, String classifyId, boolean freeTrail,
                          String parentClassifyName,String firstClassifyName, String secondClassifyName, ProjectResourceIdModel projectModel,
                          String albumName, String videoCoverUrl, boolean fullScreen) {
        this.playerMediaName = playerMediaName;
        this.title = title;
        this.titleImageUrl = titleImageUrl;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.categoryName = categoryName;
        this.autoPlay = autoPlay;
        this.playerCoverUrl = playerCoverUrl;
        this.bookCoverUrl = bookCoverUrl;
        this.classifyId = classifyId;
        this.freeTrail = freeTrail;
        this.firstClassifyName = firstClassifyName;
        this.secondClassifyName = secondClassifyName;
        this.projectModel = projectModel;

        this.albumName = albumName;
        this.videoCoverUrl = videoCoverUrl;
        this.fullScreen = fullScreen;
        this.parentClassifyName=parentClassifyName;
    }

    /**
     * Book form: bookName comes before projectModel and bookId is last. It differs from the next
     * constructor only in that final argument, long bookId versus boolean hasBought, so the
     * literal's type picks which one runs.
     */
    public VideoViewModel(String playerMediaName, String title, String titleImageUrl, String videoUrl, long duration
        , String categoryName, boolean autoPlay, String playerCoverUrl, String bookCoverUrl, String classifyId, boolean freeTrail,
                          String parentClassifyName,String firstClassifyName, String secondClassifyName, String bookName,
                          ProjectResourceIdModel projectModel, long bookId) {
        this.playerMediaName = playerMediaName;
        this.title = title;
        this.titleImageUrl = titleImageUrl;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.categoryName = categoryName;
        this.autoPlay = autoPlay;
        this.playerCoverUrl = playerCoverUrl;
        this.bookCoverUrl = bookCoverUrl;
        this.classifyId = classifyId;
        this.freeTrail = freeTrail;
        this.firstClassifyName = firstClassifyName;
        this.secondClassifyName = secondClassifyName;
        this.bookName = bookName;
        this.projectModel = projectModel;

        this.bookId = bookId;
        this.parentClassifyName=parentClassifyName;
    }

    /**
     * Purchase form: same arguments as the book form, but the final boolean sets hasBought and
     * bookId stays 0.
     */
    public VideoViewModel(String playerMediaName, String title, String titleImageUrl, String videoUrl, long duration
        , String categoryName, boolean autoPlay, String playerCoverUrl, String bookCoverUrl, String classifyId, boolean freeTrail,
                          String parentClassifyName,
                          String firstClassifyName, String secondClassifyName, String bookName,
                          ProjectResourceIdModel projectModel, boolean hasBought) {
        this.playerMediaName = playerMediaName;
        this.title = title;
        this.titleImageUrl = titleImageUrl;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.categoryName = categoryName;
        this.autoPlay = autoPlay;
        this.playerCoverUrl = playerCoverUrl;
        this.bookCoverUrl = bookCoverUrl;
        this.classifyId = classifyId;
        this.freeTrail = freeTrail;
        this.firstClassifyName = firstClassifyName;
        this.secondClassifyName = secondClassifyName;
        this.projectModel = projectModel;

        this.bookName = bookName;
        this.hasBought = hasBought;
        this.parentClassifyName=parentClassifyName;
    }


    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public String getBookName() {
        return bookName;
    }


    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getDuration() {
        return duration;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    /**
     * Returns "" rather than null, so callers can use the cover URL directly even when no
     * constructor supplied it.
     */
    public String getPlayerCoverUrl() {
        if (playerCoverUrl == null) return "";
        return playerCoverUrl;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public boolean isFreeTrail() {
        return freeTrail;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Null becomes "", matching getPlayerCoverUrl.
     */
    public String getPlayerMediaName() {
        if (playerMediaName == null) return "";
        return playerMediaName;
    }

    /**
     * Builds a new Gson on each call and serializes every field, including the nested
     * projectModel, so the output can grow large and cost time on hot paths such as logging in
     * loops.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getFirstClassifyName() {
        return firstClassifyName;
    }

    public String getSecondClassifyName() {
        return secondClassifyName;
    }

    public ProjectResourceIdModel getProjectModel() {
        return projectModel;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public boolean isHasBought() {
        return hasBought;
    }

    public void setHasBought(boolean hasBought) {
        this.hasBought = hasBought;
    }

    public long getBookId() {
        return bookId;
    }

    /**
     * Null becomes "", like the other null-safe getters.
     */
    public String getParentClassifyName() {
        if (parentClassifyName == null) return "";
        return parentClassifyName;
    }
}
