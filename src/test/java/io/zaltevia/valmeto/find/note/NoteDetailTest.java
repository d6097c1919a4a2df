/*
 * Holds two tests of the note detail screen. The first publishes a two-picture note by calling the
 * server's publish route directly, opens the detail screen with the returned id, waits for the
 * counter to read "1/2", moves the pager to the second page and expects "2/2". The second opens
 * the screen with an id no note has and taps comment and like; no activity may start. The @After
 * logout keeps the login from carrying into the next test.
 */
package io.zaltevia.valmeto.find.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.DiscoverScreens;
import io.zaltevia.valmeto.find.note.activity.NoteDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A published picture note opens on its first picture and swipes to the next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class NoteDetailTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void aPictureNoteSwipesThroughItsPictures() throws Exception {
        DiscoverScreens.start();
        JsonObject note = new JsonObject();
        // logIn returns the session token; putting it in the body makes the note belong to that
        // logged-in user.
        note.addProperty("token", StandInLogin.logIn("13800000001", "123456"));
        note.addProperty("infoContent", "A quiet morning");
        JsonArray pictures = new JsonArray();
        pictures.add("morning-1.png");
        pictures.add("morning-2.png");
        note.add("noteImages", pictures);
        // The server is asked directly, without going through the app's network code. The new
        // note's id is read from the response's data.id.
        String id = StandInApp.server.answer("/sns-orchestration-system/discover/note/v100/publish", note)
                .getAsJsonObject("data").get("id").getAsString();

        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteDetailActivity.class)
                        .putExtra(NoteDetailActivity.KEY_RESOURCE_ID, id)).setup().get();
        // The counter reading "1/2" shows the note has loaded with both pictures and the pager is
        // on its first page.
        DiscoverScreens.waitFor(detail.getWindow().getDecorView(), "1/2");
        ViewPager2 pager = detail.findViewById(R.id.image_pager_container);
        // Pager items count from zero, the counter from one: item 1 is the second picture, which
        // shows as "2/2". The idle lets the page-change callback update the counter.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.image_pager_pager_counter)).getText().toString());
    }

    @Test
    public void commentAndLikeDoNothingWhileTheNoteIsNotLoaded() {
        DiscoverScreens.start();
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteDetailActivity.class)
                        .putExtra(NoteDetailActivity.KEY_RESOURCE_ID, "no-such-note")).setup().get();
        // With no note loaded, neither tap may lead anywhere.
        detail.findViewById(R.id.interact_comment).performClick();
        detail.findViewById(R.id.interact_like).performClick();
        // Idling first runs anything the taps posted, so a screen started late would still be
        // caught by the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
