/*
 * Carries what a video item needs for playback and listing: title, URLs, duration, category and
 * classification names, trial and autoplay flags, and a project resource model. It is Serializable
 * so it can be passed between components, and toString prints it as JSON through Gson. Three
 * constructors fill overlapping field sets, which differ in whether albumName or bookName is
 * included. After construction, only the video URL, album name and book name can be changed,
 * through setters.
 */
package io.zaltevia.valmeto.module.base.model;

import com.google.gson.Gson;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;

import java.io.Serializable;

/**
 * Java serialization writes all these fields, so projectModel's type must be serializable for the
 * object to be written.
 */
public class VideoViewModel implements Serializable {

    private String title;
    private String titleImageUrl;
    private String videoUrl;
    private long duration;
    private String categoryName;
    private boolean autoPlay;
    private String bookCoverUrl;
    /**
     * Stored as a String, while the other numeric-looking data in this class, such as duration, is
     * typed as a number.
     */
    private String classifyId;
    private boolean freeTrail;
    private String firstClassifyName;
    private String secondClassifyName;
    private ProjectResourceIdModel projectModel;
    private String albumName; //专辑名
    private String bookName;

    /**
     * Leaves every field null, 0 or false. Of those, only videoUrl, albumName and bookName can be
     * filled afterwards through setters.
     */
    public VideoViewModel() {
    }

    /**
     * Leaves albumName and bookName null.
     */
    public VideoViewModel(String title, String titleImageUrl, String videoUrl, long duration, String categoryName, boolean autoPlay, String bookCoverUrl, String classifyId, boolean freeTrail, String firstClassifyName, String secondClassifyName, ProjectResourceIdModel projectModel) {
        this.title = title;
        this.titleImageUrl = titleImageUrl;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.categoryName = categoryName;
        this.autoPlay = autoPlay;
        this.bookCoverUrl = bookCoverUrl;
        this.classifyId = classifyId;
        this.freeTrail = freeTrail;
        this.firstClassifyName = firstClassifyName;
        this.secondClassifyName = secondClassifyName;
        this.projectModel = projectModel;
    }

    /**
     * Overloads are told apart only by position: here a String after projectModel is taken as
     * albumName. bookName stays null.
     */
    public VideoViewModel(String title, String titleImageUrl, String videoUrl, long duration, String categoryName, boolean autoPlay, String bookCoverUrl, String classifyId, boolean freeTrail, String firstClassifyName, String secondClassifyName, ProjectResourceIdModel projectModel, String albumName) {
        this.title = title;
        this.titleImageUrl = titleImageUrl;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.categoryName = categoryName;
        this.autoPlay = autoPlay;
        this.bookCoverUrl = bookCoverUrl;
        this.classifyId = classifyId;
        this.freeTrail = freeTrail;
        this.firstClassifyName = firstClassifyName;
        this.secondClassifyName = secondClassifyName;
        this.projectModel = projectModel;
        this.albumName = albumName;
    }

    /**
     * Here a String placed before projectModel is taken as bookName, and albumName stays null.
     * Moving that argument to after projectModel would select the previous constructor instead.
     */
    public VideoViewModel(String title, String titleImageUrl, String videoUrl, long duration, String categoryName, boolean autoPlay, String bookCoverUrl, String classifyId, boolean freeTrail, String firstClassifyName, String secondClassifyName, String bookName, ProjectResourceIdModel projectModel) {
        this.title = title;
        this.titleImageUrl = titleImageUrl;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.categoryName = categoryName;
        this.autoPlay = autoPlay;
        this.bookCoverUrl = bookCoverUrl;
        this.classifyId = classifyId;
        this.freeTrail = freeTrail;
        this.firstClassifyName = firstClassifyName;
        this.secondClassifyName = secondClassifyName;
        this.bookName = bookName;
        this.projectModel = projectModel;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public long getDuration() {
        return duration;
    }

    public String getFirstClassifyName() {
        return firstClassifyName;
    }

    public ProjectResourceIdModel getProjectModel() {
        return projectModel;
    }

    public String getSecondClassifyName() {
        return secondClassifyName;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isFreeTrail() {
        return freeTrail;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * The only way to replace the URL once the object exists, for example when a different media
     * address is resolved later.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Creates a new Gson on each call. Gson's defaults leave null fields out of the JSON.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
