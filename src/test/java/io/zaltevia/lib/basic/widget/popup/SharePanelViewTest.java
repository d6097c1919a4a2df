package io.zaltevia.lib.basic.widget.popup;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.find.DiscoverScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A share panel asks for the guide line of its share source and shows it above the platforms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SharePanelViewTest {

    @Test
    public void aSharePanelShowsItsSourcesGuideLine() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePanelView panel = new SharePanelView(activity);
        activity.setContentView(panel);
        panel.requestShareGuideContent("DailyCheckIn");
        assertTrue(DiscoverScreens.waitFor(panel, "晒出今天的打卡").contains("晒出今天的打卡"));
    }
}
