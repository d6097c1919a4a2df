package io.zaltevia.valmeto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;
import io.zaltevia.valmeto.activity.LaunchGuideActivity;
import io.zaltevia.valmeto.activity.NoticeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A notice from the notice host shows at start, and closing it lets the start go on. The
 * notice host is its own stand-in whose notice is shown; the sandbox is this test's own
 * (instrumentedPackages), as AppJavaApi keeps the first notice host that it sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.valmeto.WelcomeActivity")
public class WelcomeNoticeTest {

    private StubServer noticeHost;

    @After
    public void stopServers() {
        noticeHost.stop();
        StandInApp.server.stop();
    }

    @Test
    public void aClosableNoticeShowsAndTheStartGoesOnWhenItCloses() throws Exception {
        // The shipped store is read as raw JSON and edited in memory, so the file on disk keeps
        // its notice for other tests.
        JsonObject store = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/store.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject notice = store.getAsJsonObject("config").getAsJsonObject("notice");
        // isShow is set to the string "1" and the title is replaced. The edited copy goes to a
        // temporary file because Store.load takes a path.
        notice.addProperty("isShow", "1");
        notice.addProperty("title", "系统维护");
        Path file = Files.createTempFile("store", ".json");
        Files.write(file, store.toString().getBytes(StandardCharsets.UTF_8));
        noticeHost = new StubServer(Store.load(file));
        Api.SERVER_NOTICE = "http://127.0.0.1:" + noticeHost.start(0) + "/";

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(welcome);
        welcome.waitForTime();
        welcome.getNotice();
        Intent[] started = new Intent[1];
        // Each getNextStartedActivity call takes one intent off the queue, so the lambda keeps the
        // one it found in the array. waitFor repeats the check until an intent appears.
        StandInLooper.waitFor(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(NoticeActivity.class.getName(), started[0].getComponent().getClassName());

        // Stands in for the notice screen closing with RESULT_OK under the welcome screen's
        // request code.
        welcome.onActivityResult(WelcomeActivity.REQUEST_CODE_LOAD_NOTICE, Activity.RESULT_OK, null);
        assertEquals(LaunchGuideActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
