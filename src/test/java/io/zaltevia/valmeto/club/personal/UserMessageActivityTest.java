package io.zaltevia.valmeto.club.personal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A10: the profile editor opens on the logged-in user's own nickname and user number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserMessageActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void theEditorShowsTheUsersProfile() {
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        UserMessageActivity activity = Robolectric.setupActivity(UserMessageActivity.class);

        assertEquals("Lin Reader", ((TextView) activity.vNickName.findViewById(R.id.tvValue)).getText().toString());
        assertEquals("1001", ((TextView) activity.vUserNo.findViewById(R.id.tvValue)).getText().toString());
    }
}
