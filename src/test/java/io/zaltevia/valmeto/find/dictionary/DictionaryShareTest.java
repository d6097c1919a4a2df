/*
 * Shows the share dialog fragment over a bare AppCompatActivity and checks where its choices panel
 * ends up. The fragment is found afterwards by the tag "DictionaryShareFragment", so that tag and
 * the launch call must stay in step. The checks then prove three things: the panel is visible, it
 * lives in the dialog's own window rather than the activity's, and it has been measured and sits
 * directly below the root layout.
 */
package io.zaltevia.valmeto.find.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.DiscoverScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sharing a short video opens the share panel with its choices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class DictionaryShareTest {

    @Test
    public void sharingAVideoOpensTheSharePanel() {
        DiscoverScreens.start();
        AppCompatActivity feed = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DictionaryShareFragment.launch(feed, "Reading in one minute", "", "", R.mipmap.daily_recommend_icon,
                "https://m.service.example/v/803", "Reading in one minute", "v803", "28");
        // The fragment transaction and the dialog's show are posted to the main looper, so without
        // this idle the tag lookup below could find nothing.
        shadowOf(Looper.getMainLooper()).idle();

        DictionaryShareFragment share = (DictionaryShareFragment) feed.getSupportFragmentManager().findFragmentByTag("DictionaryShareFragment");
        assertEquals(View.VISIBLE, share.mSharePanelView.getVisibility());
        // Equal root views mean the panel was attached to the dialog's decor view, not to the feed
        // activity's window.
        assertEquals(share.getDialog().getWindow().getDecorView(), share.mSharePanelView.getRootView());
        // as the dialog's window lays it out: the choices take their height under the area that closes it
        assertTrue(share.mSharePanelView.getHeight() > 0);
        // The panel's top edge touching the root layout's bottom edge shows the two are stacked
        // with no gap or overlap.
        assertEquals(share.mRootLayout.getBottom(), share.mSharePanelView.getTop());
    }
}
