/*
 * Two logged-in tests of the shelf and recent-read screens. The first puts e401 on the server's
 * shelf through shelf("e401"), opens the shelf, enters edit mode, selects the book's row, confirms
 * its removal in a dialog and polls shelf(null) until e401 is gone. The second records a trial
 * read of e401 on the server and opens RecentReadActivity on it. logOut clears the static user
 * session and router.
 */
package io.zaltevia.app.ebook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.ebook.activity.EBookShelfActivity;
import io.zaltevia.app.ebook.activity.RecentReadActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shelf shows the books on the user's shelf at the server, and a book removed in edit mode
 * leaves the server's shelf; recent reads list the book read, edit mode hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w400dp-h4000dp", shadows = ShadowRouteClassUtils.class)
public class EBookShelfTest {

    @After
    public void logOut() {
        UserService.getInstance().clearUserSession(RuntimeEnvironment.getApplication());
        ARouter.getInstance().destroy();
    }

    /**
     * With an id it first adds that book through bookShelves; with null it only lists. Either way
     * it returns data.list of bookshelfInfo for the logged-in token.
     */
    private static JsonArray shelf(String ebookId) {
        JsonObject ask = new JsonObject();
        ask.addProperty("token", UserService.getInstance().getUserBean().getToken());
        if (ebookId != null) {
            ask.addProperty("ebookId", ebookId);
            StandInApp.server.answer("/innovation-orchestration/api/ebook/v100/bookShelves", ask);
        }
        return StandInApp.server.answer("/innovation-orchestration/api/ebook/v100/bookshelfInfo", ask)
                .getAsJsonObject("data").getAsJsonArray("list");
    }

    @Test
    public void aBookRemovedFromTheShelfLeavesTheServersShelf() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        EBookTransitionTest.logIn();
        // The quotes match the id as a whole JSON string, so "e4010" would not count.
        assertTrue(shelf("e401").toString().contains("\"e401\""));
        EBookShelfActivity screen = Robolectric.buildActivity(EBookShelfActivity.class).setup().get();
        View decor = screen.getWindow().getDecorView();
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(decor, "item_ebook_tv_title", "The Old Lighthouse") != null);
        View book = EBookStoreHomeTest.find(decor, "item_ebook_tv_title", "The Old Lighthouse");

        EBookStoreHomeTest.find(decor, "func_edit", null).performClick();
        // Idling lets the list rebind in edit mode before the row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Climbs from the title to the RecyclerView's direct child, the item view that takes the
        // click; the title must sit inside a RecyclerView.
        while (!(book.getParent() instanceof RecyclerView)) {
            book = (View) book.getParent();
        }
        book.performClick();
        // This control asks for confirmation through an AlertDialog.
        EBookStoreHomeTest.find(decor, "rl_operator_prompt", null).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal reaches the server asynchronously, so the shelf is polled until e401 is
        // gone.
        EBookStoreHomeTest.idle(() -> !shelf(null).toString().contains("\"e401\""));
        assertFalse(shelf(null).toString().contains("\"e401\""));
    }

    @Test
    public void recentReadsListTheBookRead() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        EBookTransitionTest.logIn();
        JsonObject read = new JsonObject();
        read.addProperty("token", UserService.getInstance().getUserBean().getToken());
        read.addProperty("ebookId", "e401");
        // The read is recorded before the screen opens, so its first load already lists e401.
        StandInApp.server.answer("/innovation-orchestration/api/ebook/trialRead/v100/set", read);
        View decor = Robolectric.buildActivity(RecentReadActivity.class).setup().get().getWindow().getDecorView();
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(decor, "tv_ebook_name", "The Old Lighthouse") != null);
        assertTrue(EBookStoreHomeTest.find(decor, "tv_ebook_name", "The Old Lighthouse").isShown());
        // The clear-all control stays hidden, as edit mode is not on.
        assertFalse(EBookStoreHomeTest.find(decor, "tv_clear_all", null).isShown());
    }
}
