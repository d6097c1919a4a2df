package io.zaltevia.valmeto.event;

/**
 * Posted when the sort order of the course list changes.
 */
public class AlbumListManageEvent {
    private int sortType;

    public AlbumListManageEvent(int sortType) {
        this.sortType = sortType;
    }
}
