/*
 * Declares the note-publishing contract. The presenter uploads local pictures, reported as storage
 * URLs through uploadPictureSuccess, and publishes a note from a title, content, section ids and
 * image strings. Each request has a success and a failure view callback.
 */
package io.zaltevia.valmeto.find.note;

import android.content.Context;

import io.zaltevia.valmeto.api.LocalMedia;
import io.zaltevia.valmeto.api.NotePublishResultModel;

import java.util.List;

public class NotePublishContract {

    public interface NotePublishView {
        void onNotePublishSuccess(NotePublishResultModel noteResultModel);

        void onNotePubllishFail(Throwable e);

        void uploadPictureSuccess(List<String> storageUrlList);

        void uploadPictureFail(Throwable e);
    }

    public interface NotePublishPresenter {
        void publishNote(final String infoTitle, final String infoContent, final List<Long> sectionIds,
                         final List<String> images);

        void uploadPictures(Context context, final List<LocalMedia> medias);
    }
}
