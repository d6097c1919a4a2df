package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The network tip's page sends the user on to the system settings to mend the connection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SettingNetworkActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theSolutionRowOpensTheSystemSettings() {
        SettingNetworkActivity activity = Robolectric.buildActivity(SettingNetworkActivity.class).setup().get();

        activity.findViewById(R.id.setting_network).performClick();

        // getNextStartedActivity returns null when nothing was started, so a row that starts
        // nothing fails here with a NullPointerException rather than an assertion message.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
