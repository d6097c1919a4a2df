/*
 * Carries the parameters for opening a detail page: content ids, main title, project type, source,
 * previous page id and name, play and read flags, resource id and to-do target. String getters
 * turn null into "", while the long ids and the int project type read 0 until set. The class is
 * Serializable, and toString renders its fields as JSON through Gson.
 */
package io.zaltevia.valmeto.module.base.detail.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class DetailMultiIntentModel implements Serializable {
    /**
     * fragmentId, programId, bookId and albumId are independent; any of them may stay 0 when the
     * page is opened by another id.
     */
    private long fragmentId;
    private long programId;
    private long bookId;
    private long albumId;
    private String mainBusinessTitle;//主体业务的标题{单品详情页 ->书籍名称,分留听->专辑名称}
    private int projectType;//业务内容类型;  FenDengConstant.FandengProjectType
    private String source;//来源
    private String preId;
    private String preName;
    /**
     * Both flags default to false; nothing here links autoPlay to readType.
     */
    private boolean autoPlay;
    private boolean readType;
    /**
     * Unlike the long ids above, the resource id is a string and reads back as "" when unset.
     */
    private String resourceId;
    private String toDoTarget;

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
        // Example: an object built without a title returns "" here, whereas toString, which reads
        // the raw field, shows no title at all.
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
        // A new Gson instance is made on each call and reads the fields directly, bypassing the
        // getters' "" fallback; with Gson's default settings, null fields are left out of the
        // JSON, so an unset source or title is absent from the output.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
