/*
 * Stateless, with one shared INSTANCE; the private constructor blocks any other instance.
 */
package io.zaltevia.valmeto.event;

public class NoteCheckPhotoEvent {
    public static final NoteCheckPhotoEvent INSTANCE = new NoteCheckPhotoEvent();

    private NoteCheckPhotoEvent() {
    }
}
