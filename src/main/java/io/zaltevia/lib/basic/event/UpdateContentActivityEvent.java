/*
 * Tells a receiver which target to update, optionally with a resource id model, a source string
 * and a fromPlayListType int. Each constructor fills a different subset of these fields and leaves
 * the rest null or 0. Only target and the model have setters; source and fromPlayListType can be
 * given only at construction.
 */
package io.zaltevia.lib.basic.event;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public class UpdateContentActivityEvent {

    public static final String TARGET_UPDATE_CONTENT = "TARGET_UPDATE_CONTENT";
    public static final String AUTO_PLAY_EVENT = "autoPlay";

    private String target;

    private String source;

    private ProjectResourceIdModel projectResourceIdModel;

    /**
     * Which play list sent the event: 0 book, 1 album (course), 2 find, 4 feifan.
     */
    private int fromPlayListType;

    /**
     * Constructors that don't take fromPlayListType leave it at 0, which the field's own listing
     * maps to book.
     */
    public UpdateContentActivityEvent() {
    }

    public ProjectResourceIdModel getProjectResourceIdModel() {
        return projectResourceIdModel;
    }

    /**
     * source is set only by the constructor that takes a model, a target and a source; every other
     * path leaves it null.
     */
    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public void setProjectResourceIdModel(ProjectResourceIdModel projectResourceIdModel) {
        this.projectResourceIdModel = projectResourceIdModel;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Only target and the model are printed, so source and fromPlayListType do not appear in any
     * output that uses this method.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdateContentActivityEvent{");
        sb.append("target='").append(target).append('\'');
        sb.append(", projectResourceIdModel=").append(projectResourceIdModel);
        sb.append('}');
        return sb.toString();
    }


    public UpdateContentActivityEvent(String target) {
        this.target = target;
    }

    /**
     * The model comes before the target here, while the single-string constructor takes the target
     * alone.
     */
    public UpdateContentActivityEvent(ProjectResourceIdModel projectResourceIdModel, String target) {
        this.target = target;
        this.projectResourceIdModel = projectResourceIdModel;
    }

    public UpdateContentActivityEvent(ProjectResourceIdModel projectResourceIdModel, String target, String source) {
        this.target = target;
        this.projectResourceIdModel = projectResourceIdModel;
        this.source = source;
    }

    public UpdateContentActivityEvent(String target, int fromPlayListType) {
        this.target = target;
        this.fromPlayListType = fromPlayListType;
    }

    /**
     * The same as the two-argument model constructor, but it also records which play list sent the
     * event.
     */
    public UpdateContentActivityEvent(ProjectResourceIdModel projectResourceIdModel, String target, int fromPlayListType) {
        this.target = target;
        this.projectResourceIdModel = projectResourceIdModel;
        this.fromPlayListType = fromPlayListType;
    }
}
