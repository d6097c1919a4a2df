/*
 * Holds an action, album, program and fragment ids, and a resource id. There is no constructor or
 * setter here, so an instance made with new has null and 0 in every field.
 */
package io.zaltevia.valmeto.event;

public class ContentUpdateEvent {
    private String action;
    private long albumId;
    private long programId;
    private long fragmentId;
    private String resourceId;

    public String getAction() {
        return action;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getProgramId() {
        return programId;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public String getResourceId() {
        return resourceId;
    }
}
