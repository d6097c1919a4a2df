/*
 * Reports the state of a playing video: a fragment id, a resource id, an int duration, a play
 * state and a project type. The single constructor sets all five values, and each can be replaced
 * through its setter.
 */
package io.zaltevia.lib.basic.event;

/**
 * 视频播放事件
 */
public class VideoPlayingEvent {

    /**
     * The fragment is identified by a long, while the resource id is kept as a String.
     */
    private   long fragmentId;

    private   String resourceId;

    private   int duration;
    /**
     * 播放状态
     */
    private   int playState;

    private   int projectType;

    /**
     * The argument order is fragmentId, resourceId, duration, playState, projectType; duration,
     * playState and projectType are all ints, so swapping any of them compiles without error.
     */
    public VideoPlayingEvent(long fragmentId, String resourceId, int duration, int playState, int projectType) {
        this.fragmentId = fragmentId;
        this.resourceId = resourceId;
        this.duration = duration;
        this.playState = playState;
        this.projectType = projectType;
    }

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



}
