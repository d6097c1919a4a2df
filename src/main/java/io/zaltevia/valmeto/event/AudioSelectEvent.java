/*
 * Carries, unchanged after construction, the ids of one audio item (resource, album, program,
 * fragment) plus its play type; the getters only read them back.
 */
package io.zaltevia.valmeto.event;

/**
 * Asks the content page to show the audio that the float bar plays.
 */
public class AudioSelectEvent {
    private String resourceId;
    private long albumId;
    private long programId;
    private long fragmentId;
    private int playType;

    public String getResourceId() {
        return resourceId;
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

    public int getPlayType() {
        return playType;
    }

    /**
     * The arguments follow the field order: resource, album, program, fragment, then play type.
     */
    public AudioSelectEvent(String resourceId, long albumId, long programId, long fragmentId, int playType) {
        this.resourceId = resourceId;
        this.albumId = albumId;
        this.programId = programId;
        this.fragmentId = fragmentId;
        this.playType = playType;
    }
}
