/*
 * Drives the detail screen of e402 end to end: after EBookTransitionTest.logIn it waits for the
 * header, taps the link that loads the first ideas, opens an idea's popup menu and picks its reply
 * option. It then builds EditCommentActivity from the intent the shadow application recorded,
 * submits text and reads the ideas back from StandInApp.server through ideas(). The find and idle
 * helpers come from EBookStoreHomeTest. logOut clears the static user session and router so the
 * next test starts as a guest.
 */
package io.zaltevia.app.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.ebook.activity.EBookDetailsActivity;
import io.zaltevia.app.ebook.activity.EditCommentActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The detail lists a book's ideas from the server; a reply written from an idea's menu is stored under that idea. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w400dp-h4000dp", shadows = ShadowRouteClassUtils.class)
public class EBookIdeasTest {

    @After
    public void logOut() {
        UserService.getInstance().clearUserSession(RuntimeEnvironment.getApplication());
        // Destroying the static router lets the next test's ARouter.init start it again with its
        // own application.
        ARouter.getInstance().destroy();
    }

    /**
     * Asks the server directly for e402's info with the current user's token, so it must run after
     * logIn; the "data" array holds the ideas in the order the detail shows them.
     */
    private static JsonArray ideas() {
        JsonObject ask = new JsonObject();
        ask.addProperty("token", UserService.getInstance().getUserBean().getToken());
        ask.addProperty("ebookId", "e402");
        return StandInApp.server.answer("/user-orchestration/userWeb/appUser/v100/ebookInfo", ask).getAsJsonArray("data");
    }

    @Test
    public void aReplyToAnIdeaIsStoredUnderIt() throws Exception {
        // Initialised in every test because logOut destroys it.
        ARouter.init(RuntimeEnvironment.getApplication());
        // Registers Picasso's provider under this authority, since Picasso takes its context from
        // that provider and the detail loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        EBookTransitionTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBookDetailsActivity.class)
                .putExtra(EBookDetailsActivity.EBOOK_ID, "e402");
        EBookDetailsActivity detail = Robolectric.buildActivity(EBookDetailsActivity.class, intent).setup().get();
        View decor = detail.getWindow().getDecorView();
        // The header title appearing is the sign that the detail response has been bound to the
        // screen.
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(decor, "item_header_ebook_details_tv_ebook_title", "Numbers Everywhere") != null);
        // the link that loads the first ideas shows until they are loaded
        View more = EBookStoreHomeTest.find(decor, "item_header_ebook_details_ll_more_comment", null);
        // isShown needs the view and every ancestor to be visible.
        assertTrue(more.isShown());
        more.performClick();
        String idea = "A coin has no memory: the line I keep.";
        // Polls until the loaded idea's row shows its text.
        EBookStoreHomeTest.idle(() -> EBookStoreHomeTest.find(decor, "item_wonderful_comment_tv_content", idea) != null);
        // the like area that the row listens on holds the heart
        assertSame(EBookStoreHomeTest.find(decor, "item_wonderful_comment_ll_like", null),
                EBookStoreHomeTest.find(decor, "item_wonderful_comment_iv_like", null).getParent());
        EBookStoreHomeTest.find(decor, "item_wonderful_comment_tv_content", idea).performClick();
        // The menu is the latest popup the shadow application recorded after the tap.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View options = menu.getContentView();
        // the popup's own window is not laid out here: lay its options out as its wrap-content window would, at most the screen
        DisplayMetrics screen = detail.getResources().getDisplayMetrics();
        options.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, options.getMeasuredWidth(), options.getMeasuredHeight());
        // Picks the menu option labelled 回复.
        EBookStoreHomeTest.find(options, "tv_name", "回复").performClick();

        // getNextStartedActivity takes the intent that the reply option started.
        Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditCommentActivity.class.getName(), reply.getComponent().getClassName());
        // Building the editor from that very intent hands it the intent's extras.
        EditCommentActivity edit = Robolectric.buildActivity(EditCommentActivity.class, reply).setup().get();
        View editor = edit.getWindow().getDecorView();
        ((EditText) EBookStoreHomeTest.find(editor, "activity_edit_comment_et_content", null)).setText("Mine too.");
        EBookStoreHomeTest.find(editor, "activity_edit_comment_tv_commit", null).performClick();
        // The test takes the editor's finishing as the sign that the submit has completed.
        EBookStoreHomeTest.idle(edit::isFinishing);
        assertTrue(edit.isFinishing());
        JsonObject stored = ideas().get(0).getAsJsonObject();
        assertEquals("ne402-1", stored.get("noteId").getAsString());
        // A count of 1 means exactly one reply was stored under the first idea.
        assertEquals(1, stored.get("replyCount").getAsInt());
    }
}
