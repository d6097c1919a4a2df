/*
 * Follows user 1002 through the API while logged in, then attaches the follow feed fragment to a
 * bare activity and waits for that user's post title. The follow must finish before the fragment
 * is added, so that the feed's first request already sees it.
 */
package io.zaltevia.valmeto.find.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.find.DiscoverScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The follow feed shows what the users I follow posted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class FocusListTest {

    /**
     * Runs after every test, failing ones included, so the next test in the process does not start
     * logged in.
     */
    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void theFollowFeedShowsAFollowedUsersPost() throws Exception {
        DiscoverScreens.start();
        StandInLogin.logIn("13800000001", "123456");
        // blockingFirst holds the test until the follow call answers, so the order of
        // follow-then-load is kept.
        assertEquals(Boolean.TRUE, AppJavaApi.follow(true, 1002).blockingFirst().getData());
        AppCompatActivity discover = Robolectric.setupActivity(AppCompatActivity.class);
        FocusListFragment feed = new FocusListFragment();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        discover.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        assertTrue(DiscoverScreens.waitFor(feed.getView(), "Notes from a slow week").contains("Notes from a slow week"));
    }
}
