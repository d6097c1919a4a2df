package io.zaltevia.valmeto.event;

/**
 * Tells a content page to show another item (target/action TARGET_UPDATE_CONTENT) or to update its next and previous buttons.
 */
public class ContentActivityEvent {
    private String target;
    private String action;
    private long albumId;
    private long fragmentId;
    private long targetId;

    public String getTarget() {
        return target;
    }

    public String getAction() {
        return action;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public long getTargetId() {
        return targetId;
    }
}
