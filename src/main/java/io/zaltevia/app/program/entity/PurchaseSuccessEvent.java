/*
 * Event value carrying the album id and the source page of a successful order, both set in the
 * constructor and changeable through setters.
 */
package io.zaltevia.app.program.entity;

public final class PurchaseSuccessEvent {

    private long albumID;

    private String source;//下单成功的页面来源

    public PurchaseSuccessEvent(long albumID,String source) {
        this.albumID = albumID;
        this.source = source;
    }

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
