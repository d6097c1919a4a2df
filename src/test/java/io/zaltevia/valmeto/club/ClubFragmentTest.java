package io.zaltevia.valmeto.club;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "Mine" tab binds its header through its ViewBinding and, for a visitor, offers the sign-in
 * entry in place of the name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ClubFragmentTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void aVisitorSeesTheSignInEntryInTheHeader() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClubFragment fragment = new ClubFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("登录/注册", fragment.mTvUserName.getText().toString());
        assertEquals(View.VISIBLE, fragment.mIvArrowRightBlack.getVisibility());
        assertEquals(View.GONE, fragment.mIvEditor.getVisibility());
    }
}
