/*
 * Checks following between users against the server that StandInApp runs. The helpers log a user
 * in, follow through AppJavaApi with blocking calls, and start UserFollowActivity from a bare host
 * activity, building it from the intent that launch started. They then lay its list out by hand so
 * that rows exist to read. Follows made on the server persist between tests, so each test picks a
 * follower and followee whose counts the others leave alone. Two tests stop the server around a
 * click and restart it in a finally block, so later tests can still reach it.
 */
package io.zaltevia.valmeto.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user followed shows in the follower's following list, which counts them; an article's author can be followed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class UserFollowTest {

    /**
     * Ends the login session after each test, so every test has to log in the user it needs.
     */
    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    /** User 1001 follows 1002 and opens the list of whom they follow. */
    private static UserFollowActivity openMyFollowingList() {
        // Analytics (disabled, no upload), the database and Picasso's provider are set up before
        // any screen is built.
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        DatabaseManager.getInstance().initialize(app);
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        // Follows 1002 through the API first and asserts the server accepted it (data is TRUE), so
        // the list opened below has that user in it.
        assertEquals(Boolean.TRUE, AppJavaApi.follow(true, 1002).blockingFirst().getData());
        // launch only starts an intent on the host, so the activity is built from the host
        // shadow's next started intent, with the extras exactly as launch put them.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UserFollowActivity.launch(home, true, 1001, 0);
        return Robolectric.buildActivity(UserFollowActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Lays the list out on a 1080 x 1920 screen until its first row is there, and gives that row's view. */
    private static TextView firstRowView(UserFollowActivity activity, int id) throws InterruptedException {
        // A one-element array lets the lambda hand the found view out, because a lambda can
        // capture only effectively final locals.
        TextView[] view = new TextView[1];
        StandInLooper.waitFor(() -> {
            // Each poll measures the list at exactly 1080 x 1920 and lays it out, so rows the
            // adapter received since the last poll become children that can be searched.
            activity.mFollowContent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            activity.mFollowContent.layout(0, 0, 1080, 1920);
            // Stays null until a first row exists and holds a view with this id, so the wait keeps
            // polling until then.
            view[0] = activity.mFollowContent.getChildCount() > 0 ? activity.mFollowContent.getChildAt(0).findViewById(id) : null;
            return view[0] != null;
        });
        return view[0];
    }

    @Test
    public void aFollowedUserShowsInMyFollowingList() throws Exception {
        UserFollowActivity activity = openMyFollowingList();
        String name = firstRowView(activity, R.id.follow_user_name).getText().toString();
        assertEquals("Chen Liste...", name); // names are cut at ten characters
        assertEquals("已关注1人", ((TextView) activity.findViewById(R.id.text_follow_extra_display)).getText().toString());
    }

    @Test
    public void anArticlesAuthorIsFollowedAndCountsTheFollower() {
        StandInLogin.logIn("13800000002", "654321"); // not the other test's follower: the stand-in outlives a test
        // The author's id is read from article 601's detail rather than written in, and the same
        // blocking call is repeated below to reread the follow state.
        long author = AppJavaApi.getFindDetail(RuntimeEnvironment.getApplication(), "601").blockingFirst().getData().getPublisherInfo().getUserId();
        assertEquals(Boolean.TRUE, AppJavaApi.follow(true, author).blockingFirst().getData());
        // The follower count must be exactly 1 after this single follow.
        assertEquals(1, AppJavaApi.homePage(false, author).blockingFirst().getData().getFollowerCount());
        // the article, opened again, shows its author as followed (its 关注 button then unfollows)
        assertTrue(AppJavaApi.getFindDetail(RuntimeEnvironment.getApplication(), "601").blockingFirst().getData().isPublisherLikeStatus());
    }

    @Test
    public void followingSomeoneFromAnotherUsersFollowingListKeepsTheirCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        DatabaseManager.getInstance().initialize(app);
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        // The second account follows user 1. The first account then logs in and opens 1002's
        // following list, so its row shows a user whom the viewer does not follow yet.
        StandInLogin.logIn("13800000002", "654321");
        assertEquals(Boolean.TRUE, AppJavaApi.follow(true, 1).blockingFirst().getData());
        StandInLogin.logIn("13800000001", "123456");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UserFollowActivity.launch(home, true, 1002, 0);
        UserFollowActivity activity = Robolectric.buildActivity(UserFollowActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View follow = null;
        // This is the same polling as firstRowView, written out: sleep 10 ms, idle the main looper
        // so posted callbacks run, lay out, and look for the first row's follow button. It fails
        // with an AssertionError after 60 seconds.
        for (long end = System.currentTimeMillis() + 60_000; follow == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: follow == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            activity.mFollowContent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            activity.mFollowContent.layout(0, 0, 1080, 1920);
            follow = activity.mFollowContent.getChildCount() > 0 ? activity.mFollowContent.getChildAt(0).findViewById(R.id.func_follow) : null;
        }
        TextView count = activity.findViewById(R.id.text_follow_extra_display);
        assertEquals("已关注1人", count.getText().toString());

        follow.performClick(); // user 1001 follows the one whom 1002 follows: whom 1002 follows stays as it was
        // Idles the main looper so that any handling already posted runs before the count is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关注1人", count.getText().toString());
    }

    @Test
    public void anUnfollowThatFailsLeavesTheRowAndTheCountAsTheyWere() throws Exception {
        // 1002 is in 1001's list, so the first row's button is an unfollow.
        UserFollowActivity activity = openMyFollowingList();
        TextView follow = firstRowView(activity, R.id.func_follow);
        TextView count = activity.findViewById(R.id.text_follow_extra_display);
        assertEquals("已关注1人", count.getText().toString());

        StandInApp.server.stop(); // the unfollow does not get through
        try {
            follow.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Any toast counts as the sign that the failed request was handled.
            StandInLooper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // Restarts the server on the same port in finally, so it is back even if the wait
            // timed out.
            StandInApp.server.start(StandInApp.port);
        }
        assertEquals("取消关注异常", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注1人", count.getText().toString());
        // Lays the list out again, so the row's button is read as the list now binds it after the
        // failure.
        activity.mFollowContent.layout(0, 0, 1080, 1920);
        assertEquals("已关注", ((TextView) activity.mFollowContent.getChildAt(0).findViewById(R.id.func_follow)).getText().toString());
    }
}
