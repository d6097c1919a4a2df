/*
 * Pairs an album id with a source string. The constructor sets both, and each has its own getter
 * and setter.
 */
package io.zaltevia.valmeto.event;

public final class PurchaseSuccessEvent {

    public PurchaseSuccessEvent(long albumID, String source) {
        this.albumID = albumID;
        this.source = source;
    }

    /**
     * Declared after the constructor, which Java permits; it is assigned when the constructor body
     * runs.
     */
    private long albumID;

    private String source;

    public long getAlbumID() {
        return albumID;
    }

    public String getSource() {
        return source;
    }

    public void setAlbumID(long albumID) {
        this.albumID = albumID;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
