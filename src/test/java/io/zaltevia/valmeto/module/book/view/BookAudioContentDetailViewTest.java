/*
 * Builds a book audio detail view that never loaded any content and sends it the last-played
 * update action; the test passes if the broadcast is ignored without throwing.
 */
package io.zaltevia.valmeto.module.book.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookAudioContentDetailViewTest {

    @Test
    public void lastPlayedUpdateBeforeLoadIsIgnored() {
        BookAudioContentDetailView view = new BookAudioContentDetailView(RuntimeEnvironment.getApplication());
        try {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcastSync(new Intent("GLOBAL_LAST_PLAYED_MEDIA_UPDATE_ACTION"));
        } finally {
            view.releaseView();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
