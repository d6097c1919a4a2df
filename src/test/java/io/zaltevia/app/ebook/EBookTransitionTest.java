package io.zaltevia.app.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.ebook.activity.EBookTransitionActivity;
import io.zaltevia.baselibrary.user.bean.UserInfoModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The transition screen fetches the e-book's detail and reading state, downloads its file,
 * decrypts it and opens the reader on it, as a shelf or detail tap starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class EBookTransitionTest {

    /** The user and the router are static: the next test of this sandbox starts as a guest, with its own router. */
    @After
    public void logOut() {
        UserService.getInstance().clearUserSession(RuntimeEnvironment.getApplication());
        ARouter.getInstance().destroy();
    }

    /** Logs in as the app does after its login screen: the user and the token the e-book calls send. */
    static void logIn() {
        JsonObject login = new JsonObject();
        login.addProperty("mobile", "13800000001");
        login.addProperty("verificationCode", "123456");
        JsonObject user = StandInApp.server.answer("/user-orchestration/login/api/v103/login", login).getAsJsonObject("data");
        UserService.getInstance().updateUserBean(new Gson().fromJson(user, UserInfoModel.class));
    }

    @Test
    public void aTrialBookIsDownloadedDecryptedAndOpenedInTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        logIn();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, EBookTransitionActivity.class).putExtra("ebook_id", "e401");
        EBookTransitionActivity transition = Robolectric.buildActivity(EBookTransitionActivity.class, intent).setup().get();
        Intent reader = null;
        for (long end = System.currentTimeMillis() + 60_000; reader == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: reader == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            reader = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(reader);
        assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("e401", reader.getStringExtra("EBOOK_ID"));
        assertEquals("19.9", reader.getStringExtra("PRICE"));
        assertEquals(10, reader.getIntExtra("TRIAL_READ_RATE", 0));

        ActivityController<FBReader> opened = Robolectric.buildActivity(FBReader.class, reader).setup();
        assertTrue(FBReader.myFBReaderApp.getTextView().getPageText(), FBReader.myFBReaderApp.getTextView().getPageText().startsWith("The keeper"));
        // leaving the reader, as a user does: an open one keeps hearing the highlights of later tests
        // and sends them with this test's token, which the next stand-in refuses by logging its user out
        opened.pause().stop().destroy();
        for (long end = System.currentTimeMillis() + 60_000; !transition.isFinishing(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !transition.isFinishing()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(transition.isFinishing());
    }

    @Test
    public void aStoredLocationListWithNoEntryStillTakesTheServersPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        logIn();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // read elsewhere up to the second chapter's heading (paragraph 2 of e401); this device keeps no book's place yet
        JsonObject position = new JsonObject();
        position.addProperty("token", UserService.getInstance().getUserBean().getToken());
        position.addProperty("ebookId", "e401");
        position.addProperty("eBookRecord", "{\"chapterIndex\":1,\"paragraphIndex\":2,\"offset\":0,\"timestamp\":1}");
        StandInApp.server.answer("/innovation-orchestration/api/ebook/position/v100/set", position);
        SharePreferencesUtil.getInstance().putString(app, "FBREADER", "EBOOK_LOCATION", "{\"eBookLocationList\":[]}");

        Intent intent = new Intent(app, EBookTransitionActivity.class).putExtra("ebook_id", "e401");
        EBookTransitionActivity transition = Robolectric.buildActivity(EBookTransitionActivity.class, intent).setup().get();
        Intent reader = null;
        for (long end = System.currentTimeMillis() + 60_000; reader == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: reader == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            reader = shadowOf(app).getNextStartedActivity();
        }
        ActivityController<FBReader> opened = Robolectric.buildActivity(FBReader.class, reader).setup();
        assertEquals(2, FBReader.myFBReaderApp.getTextView().getStartCursor().getParagraphIndex());
        assertTrue(FBReader.myFBReaderApp.getTextView().getPageText(), FBReader.myFBReaderApp.getTextView().getPageText().startsWith("The storm"));
        // leaving it sends position and record: both are awaited, so that neither reaches the next test
        opened.pause().stop().destroy();
        position.remove("eBookRecord");
        StandInLooper.waitFor(() -> !StandInApp.server.answer("/innovation-orchestration/api/ebook/position/v100/get", position)
                .getAsJsonObject("data").get("eBookRecordAndroid").getAsString().contains("\"timestamp\":1}")
                && StandInApp.server.answer("/innovation-orchestration/api/ebook/record/v100/get", position)
                .getAsJsonObject("data").get("ebookRecord").getAsString().contains("e401"));
        StandInLooper.waitFor(transition::isFinishing);
    }
}
