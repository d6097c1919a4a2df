/*
 * Forwards each OnPictureRelationSensorListener event unchanged to the SensorDataWrapper static
 * method of the same name, with no state or checks of its own.
 */
package io.zaltevia.valmeto.find.note.listener;

import io.zaltevia.sensors.SensorDataWrapper;

public class NotePublishPictureSensorIml implements OnPictureRelationSensorListener {

    @Override
    public void appPhotoChooseClick(String photoName) {
        SensorDataWrapper.appPhotoChooseClick(photoName);
    }

    @Override
    public void appPhotoChooseView() {
        SensorDataWrapper.appPhotoChooseView();
    }

    @Override
    public void appPostPhotoClick(String postNote) {
        // postNote is passed on exactly as received, null included.
        SensorDataWrapper.appPostPhotoClick(postNote);
    }

    @Override
    public void appPostPhotoView() {
        SensorDataWrapper.appPostPhotoView();
    }
}
