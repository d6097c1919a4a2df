/*
 * Starts the short-video feed the way a tapped video would, then checks the order of titles it
 * lists. The launch is only captured from the home activity, not run; the captured intent is
 * written to a parcel and then used to build the feed itself. The test waits until the last
 * expected title is on screen, then filters the screen texts down to the three titles so their
 * order can be compared.
 */
package io.zaltevia.valmeto.find.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import io.zaltevia.app.StandInApp;
import io.zaltevia.lib.basic.model.JavaImageModel;
import io.zaltevia.valmeto.api.DictionaryModel;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.find.DiscoverScreens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The short-video feed opens on the video tapped, then its classify's other videos, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class InsightModeTest {

    @Test
    public void theFeedShowsTheTappedVideoThenTheOthersNewestFirst() throws Exception {
        DiscoverScreens.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DictionaryModel tapped = new DictionaryModel();
        tapped.setResourceId("v803");
        tapped.setClassifyId("1");
        tapped.setInfoTitle("Listening while walking");
        tapped.setImageUrl(new JavaImageModel());
        InsightModeActivity.launch(home, "1", "v803", tapped);
        // This returns the intent that launch asked for without starting anything, so its extras,
        // including the tapped model, can be checked on the way to the feed.
        Intent open = shadowOf(home).getNextStartedActivity();
        // Writing the extras to a parcel throws if one of them cannot be parcelled, so a model a
        // device could not carry fails here instead of passing silently.
        open.writeToParcel(Parcel.obtain(), 0); // as Android hands it to the new screen: the tapped video goes along
        InsightModeActivity feed = Robolectric.buildActivity(InsightModeActivity.class, open).setup().get();
        List<String> texts = DiscoverScreens.waitFor(feed.mRecycler, "How to keep a reading log");
        // retainAll keeps the screen order and drops every other text, such as counters and names.
        // If a title showed twice the list would hold four entries and the equality would fail.
        texts.retainAll(List.of("Listening while walking", "Reading in one minute", "How to keep a reading log"));
        assertEquals(List.of("Listening while walking", "Reading in one minute", "How to keep a reading log"), texts);
    }
}
