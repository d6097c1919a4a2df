package io.zaltevia.app.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.app.base.expose.data.bean.ExperimentResultVO;
import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** X4: the experiment manager asks the experiment service (the API server stand-in) for its groups and keeps them in Room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExperimentManagerTest.App.class)
public class ExperimentManagerTest {

    /** The app's base application, its hosts switched to the stand-in as SwitchApiManager does at start. */
    public static class App extends BaseLibApplication {
        @Override
        public void onCreate() {
            Api.API_BASE_URL = url;
            Api.API_JAVA_HOST = url;
            super.onCreate();
        }

        @Override
        public void initApp(boolean isJumpMainActivity) {
        }
    }

    private static StubServer server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(Store.load(Paths.get("stubs/server/store.json")));
        url = "http://127.0.0.1:" + server.start(0) + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static <T> T await(AtomicReference<T> result, AtomicReference<Throwable> error) throws Exception {
        for (int i = 0; i < 500 && result.get() == null && error.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    /** The record that Room keeps for a layer (read off the main thread, as Room asks). */
    private static ExperimentResultVO stored(ExperimentManager manager, String layerId) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> manager.dao.getSingleExperiment(layerId)).get();
    }

    @Test
    public void groupsComeFromTheServiceAndAreKeptUntilTheyExpire() throws Exception {
        DatabaseManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        UserBean user = HDUserManager.getInstance().getUserBean();
        JsonObject login = new JsonObject();
        login.addProperty("mobile", "13800000001");
        login.addProperty("verificationCode", "123456");
        user.setToken(server.answer("/user-orchestration/login/api/v103/login", login)
                .getAsJsonObject("data").get("token").getAsString());
        HDUserManager.getInstance().updateUserBean(user);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExperimentManager manager = ExperimentManager.getInstance();

        AtomicReference<ExperimentGroupVO> group = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        manager.querySingleExperiment(activity, "layer_1").subscribe(group::set, error::set);
        ExperimentGroupVO ebook = await(group, error);
        assertEquals("layer_1", ebook.layerId);
        assertTrue(ebook.groupId.startsWith("g_ebook_"));
        assertTrue(ebook.parameter.contains("modules"));
        ExperimentResultVO stored = stored(manager, "layer_1");
        assertEquals(ebook.groupId, stored.group.groupId);
        assertTrue(stored.cacheExpireTime > System.currentTimeMillis());

        // A second layer goes to the service; the first one is answered from the store.
        AtomicReference<List<ExperimentResultVO>> list = new AtomicReference<>();
        manager.queryExperimentList(activity, Arrays.asList("layer_1", "layer_9")).subscribe(list::set, error::set);
        assertEquals(2, await(list, error).size());
        assertNotNull(stored(manager, "layer_9"));

        // With both kept and unexpired, no request goes out: the service is not asked again.
        server.stop();
        list.set(null);
        manager.queryExperimentList(activity, Arrays.asList("layer_1", "layer_9")).subscribe(list::set, error::set);
        assertEquals(2, await(list, error).size());
        group.set(null);
        manager.querySingleExperiment(activity, "layer_1").subscribe(group::set, error::set);
        assertEquals(ebook.groupId, await(group, error).groupId);
    }
}
