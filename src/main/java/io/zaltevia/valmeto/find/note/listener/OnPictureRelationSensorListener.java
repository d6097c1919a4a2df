/*
 * Callbacks that report photo-choosing and photo-posting clicks and views as tracking events.
 */
package io.zaltevia.valmeto.find.note.listener;

public interface OnPictureRelationSensorListener {
    void appPhotoChooseClick(String photoName);

    void appPhotoChooseView();

    void appPostPhotoClick(String postNote);

    void appPostPhotoView();
}
