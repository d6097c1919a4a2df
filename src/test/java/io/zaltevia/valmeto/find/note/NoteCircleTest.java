/*
 * Walks a picture note from circle choice through publishing. Tapping the circle selector starts
 * the circle list for a result; that intent is captured and used to build CircleListActivity,
 * whose chosen circle is handed back to the note by hand. A picture is then served from a content
 * URI with known bytes and handed over as a picker result, the text is typed, and publish is
 * tapped. The test polls until the note finishes, takes the published model from its result intent
 * and downloads the cover URL. The downloaded bytes must equal the bytes served.
 */
package io.zaltevia.valmeto.find.note;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.LocalMedia;
import io.zaltevia.valmeto.api.NotePublishResultModel;
import io.zaltevia.valmeto.find.DiscoverScreens;
import io.zaltevia.valmeto.find.note.activity.CircleListActivity;
import io.zaltevia.valmeto.find.note.activity.NotePictureSelectActivity;
import io.zaltevia.valmeto.find.note.activity.NotePublishActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A picture note's circle is picked from the circles listed, and the note shows it; publishing
 * uploads its picture to the file host and the note goes out with the stored picture as its cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class NoteCircleTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void aNoteGoesToTheCirclePickedWithItsUploadedPicture() throws Exception {
        DiscoverScreens.start();
        StandInLogin.logIn("13800000001", "123456");
        NotePublishActivity note = Robolectric.buildActivity(NotePublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotePublishActivity.class)).setup().get();
        note.findViewById(R.id.tv_select_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The captured intent builds the circle list, so the list screen gets exactly the extras
        // the note sent.
        ShadowActivity.IntentForResult pick = shadowOf(note).getNextStartedActivityForResult();
        CircleListActivity circles = Robolectric.buildActivity(CircleListActivity.class, pick.intent).setup().get();
        List<String> texts = DiscoverScreens.waitFor(circles.mRvCircle, "Poetry Corner");
        texts.retainAll(List.of("Slow Readers", "Poetry Corner"));
        assertEquals(List.of("Slow Readers", "Poetry Corner"), texts);
        DiscoverScreens.showing(circles.mRvCircle, "Poetry Corner").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Results do not travel back on their own here, so the list's result code and intent are
        // passed to the note against the original request intent, which matches its request code.
        shadowOf(note).receiveResult(pick.intent, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
        assertEquals("Poetry Corner", ((TextView) note.findViewById(R.id.tv_select_circle)).getText().toString());

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 1, (byte) 0xff};
        // as the picker (LocalMediaPageLoaderUtils) gives a picture on this SDK: its content URI
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The supplier is called on each open of the URI, so every read, the upload's included,
        // gets a fresh stream over the same bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        LocalMedia media = new LocalMedia();
        media.setPath(picture.toString());
        // No picker screen runs; the note gets the picture list as if NotePictureSelectActivity
        // had returned RESULT_OK with one LocalMedia under "PICTURE_LIST".
        shadowOf(note).receiveResult(new Intent(note, NotePictureSelectActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("PICTURE_LIST", new ArrayList<>(List.of(media))));
        ((EditText) note.findViewById(R.id.edt_content)).setText("A quiet morning");
        note.findViewById(R.id.tv_publish_note).performClick();
        // Publishing uploads off the main thread. The sleep lets that work advance, and each idle
        // runs whatever it posted back. The note finishing marks the end; after 60 seconds the
        // loop gives up with an AssertionError.
        for (long end = System.currentTimeMillis() + 60_000; !note.isFinishing(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !note.isFinishing()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The result intent carries the published model as a serializable extra under
        // PUBLISH_RESULT_MODEL.
        NotePublishResultModel published = (NotePublishResultModel) shadowOf(note).getResultIntent()
                .getSerializableExtra(NotePublishActivity.PUBLISH_RESULT_MODEL);
        // The cover is fetched from the stored address, so equal bytes prove the upload sent the
        // content behind the URI unchanged. The try block closes the stream afterwards.
        try (InputStream cover = new URL(published.getCoverImage()).openStream()) {
            assertArrayEquals(png, cover.readAllBytes());
        }
    }
}
