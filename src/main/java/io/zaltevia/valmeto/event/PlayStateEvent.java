package io.zaltevia.valmeto.event;

/**
 * Video state for the float bar: 0 to 3 as VideoFragment posts them, 3 carrying the duration.
 */
public class PlayStateEvent {
    private long fragmentId;
    private String resourceId;
    private long duration;
    private int state;

    public long getFragmentId() {
        return fragmentId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public long getDuration() {
        return duration;
    }

    public int getState() {
        return state;
    }

    public PlayStateEvent(long fragmentId, String resourceId, long duration, int state) {
        this.fragmentId = fragmentId;
        this.resourceId = resourceId;
        this.duration = duration;
        this.state = state;
    }
}
