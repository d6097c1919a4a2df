/*
 * Signs in, opens TrialCodeActivity for trial code id 1 and sends its instructions toggle through
 * onClick. It then checks that the instructions layout is half the display height and that its web
 * view is visible. FDUBT is initialised first, with collection and upload turned off, and the user
 * is logged out after each test.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.valmeto.R;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The trial code's instructions panel, tapped, opens to half the screen and shows the instructions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class TrialCodeActivityTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void theInstructionsOpenToHalfTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // FDUBT is set up before the activity opens, with enable and upload off and the app's own
        // package name.
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        StandInLogin.logIn("13800000001", "123456");
        Intent intent = new Intent(app, TrialCodeActivity.class).putExtra("trialCodeId", 1L);
        TrialCodeActivity activity = Robolectric.buildActivity(TrialCodeActivity.class, intent).setup().get();
        // called as the button's ButterKnife listener calls it: that listener's click guard is shared by all tests of a sandbox
        activity.onClick(activity.findViewById(R.id.toggleInstructionLayout));
        // Runs the work the click posted to the main looper, so the height and visibility below
        // are read after the toggle has applied them.
        shadowOf(Looper.getMainLooper()).idle();
        // Integer division rounds down, so a display 1921 pixels high expects a height of 960.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 2,
                activity.findViewById(R.id.instructionLayout).getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.instructionContentWebView).getVisibility());
    }
}
