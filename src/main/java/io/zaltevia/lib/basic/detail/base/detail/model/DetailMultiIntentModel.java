/*
 * Carries the arguments for opening a detail page as one Serializable object. Callers fill it
 * through setters and the receiving side reads it back through getters, with nothing checked or
 * derived in between. Numeric ids and flags stay 0 or false when never set, while every String
 * getter turns a null field into an empty string, so readers need no null checks. toString renders
 * the whole object as JSON with Gson, for logging.
 */
package io.zaltevia.lib.basic.detail.base.detail.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("all")
public class DetailMultiIntentModel implements Serializable {

    /**
     * 详情页的带参跳转model
     * fullScreen 是否默认全屏
     * projectType 类型
     * albumId 有声书的albumId
     * programId 有声节目的programId
     * fragmentId 指定默认播放的章节id(对应programId)
     * bookId 电子书的bookId
     * readType 电子书部分默认展示全文
     */

    private boolean autoPlay;
    private boolean fullScreen;
    /**
     * Kept as a plain int with no range check here, so any number a caller sets is passed through
     * unchanged.
     */
    private int projectType;
    private long albumId;
    private long programId;
    /**
     * Meant to point at a chapter under programId, but no check here ties the two values together.
     */
    private long fragmentId;
    private long bookId;
    private boolean readType;
    private String toDoTarget;//跳转目标
    private String source;//来源
    private String resourceId;
    private String mainBusinessTitle;
    private String preId;
    private String preName;

    public long getAlbumId() {
        return albumId;
    }

    public long getBookId() {
        return bookId;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public String getMainBusinessTitle() {
        // Null becomes an empty string, and the same rule holds for every String getter here,
        // while the primitive getters return the raw field.
        return mainBusinessTitle == null ? "" : mainBusinessTitle;
    }

    public String getPreId() {
        return preId == null ? "" : preId;
    }

    public String getPreName() {
        return preName == null ? "" : preName;
    }

    public long getProgramId() {
        return programId;
    }

    public int getProjectType() {
        return projectType;
    }

    public boolean getReadType() {
        return readType;
    }

    public String getResourceId() {
        return resourceId == null ? "" : resourceId;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public String getToDoTarget() {
        return toDoTarget == null ? "" : toDoTarget;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setMainBusinessTitle(String mainBusinessTitle) {
        this.mainBusinessTitle = mainBusinessTitle;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public void setReadType(boolean readType) {
        this.readType = readType;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToDoTarget(String toDoTarget) {
        this.toDoTarget = toDoTarget;
    }

    @Override
    @NotNull
    public String toString() {
        // A new Gson is built on each call, and fields left null are omitted from the JSON because
        // Gson skips nulls by default.
        return new Gson().toJson(this);
    }
}
