package io.zaltevia.valmeto.event;

/**
 * Posted when the downloaded items change.
 */
public class DownloadChangedEvent {
    public static final DownloadChangedEvent INSTANCE = new DownloadChangedEvent();

    private DownloadChangedEvent() {
    }
}
