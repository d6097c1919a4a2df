/*
 * Fieldless final event exposed as one shared instance, and its private constructor prevents any
 * other instance.
 */
package io.zaltevia.valmeto.event;

public final class DownloadTaskStatusUpdatedEvent {

    public static final DownloadTaskStatusUpdatedEvent instance = new DownloadTaskStatusUpdatedEvent();

    private DownloadTaskStatusUpdatedEvent() {
    }
}
