package io.zaltevia.valmeto.club.medal;

import static org.junit.Assert.assertEquals;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.lib.basic.api.ApiService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** B5: a book heard earns the first learning medal, and the medal page counts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MyMedalActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aBookHeardEarnsTheFirstLearningMedal() throws InterruptedException {
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        PlayRateTB played = new PlayRateTB();
        played.setBookId(3L);
        played.setSource(1);
        ApiService.batchAddPlayRecord(RuntimeEnvironment.getApplication(), Collections.singletonList(played)).blockingFirst();

        MyMedalActivity activity = Robolectric.buildActivity(MyMedalActivity.class).setup().get();
        StandInLooper.waitFor(() -> activity.mTxtLearnCount.getText().length() > 0);
        assertEquals("（已获得1枚）", activity.mTxtLearnCount.getText().toString());
    }
}
