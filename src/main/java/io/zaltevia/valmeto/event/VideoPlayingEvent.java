/*
 * Bundles a video fragment id, a resource id, a duration, a play state and a project type into one
 * mutable message. The single constructor sets every field, and each field can be replaced through
 * its own setter.
 */
package io.zaltevia.valmeto.event;

/**
 * 视频播放event
 */
public class VideoPlayingEvent {

    private long fragmentId;
    private String resourceId;
    /**
     * Stored as an int while fragmentId is a long, so a duration above Integer.MAX_VALUE cannot be
     * held here.
     */
    private int duration;
    private int playState;
    private int projectType;

    public int getDuration() {
        return duration;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public int getPlayState() {
        return playState;
    }

    public int getProjectType() {
        return projectType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * The arguments follow the field order: fragment id, resource id, duration, play state,
     * project type. The three int arguments can be swapped without a compile error.
     */
    public VideoPlayingEvent(long fragmentId, String resourceId, int duration, int playState, int projectType){
        this.fragmentId = fragmentId;
        this.resourceId = resourceId;
        this.duration = duration;
        this.playState = playState;
        this.projectType = projectType;
    }

}
