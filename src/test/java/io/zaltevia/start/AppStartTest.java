/*
 * Runs the start path AppStart uses, as a test. A StubServer is loaded from
 * stubs/server/store.json and started on a free port, and a Starter opened on its URL launches the
 * launcher and settles. The test then checks that the running Application is the manifest's class
 * and that the top screen is MainActivity with four tabs.
 */
package io.zaltevia.start;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

import io.zaltevia.app.main.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.file.Paths;

/** The start: from the manifest's Application and launcher to the main screen, as AppStart runs it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = "com.alibaba.android.arouter.utils")
public class AppStartTest {

    private StubServer server;

    @After
    public void stopServer() {
        // Covers a test that failed before the server was created.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theLauncherLeadsThroughConsentToTheMainScreen() throws Exception {
        server = new StubServer(Store.load(Paths.get("stubs/server/store.json")));
        // start(0) returns the port the server took, and that port forms the base URL the app is
        // pointed at.
        Starter starter = Starter.open("http://localhost:" + server.start(0) + "/").launch().settle(3000, 60000);

        starter.print(System.out);
        Application app = RuntimeEnvironment.getApplication();
        // The application object must be the class named in the manifest's application entry.
        assertEquals(app.getApplicationInfo().className, app.getClass().getName());
        assertEquals("io.zaltevia.valmeto.activity.MainActivity", starter.screen().getClass().getName());
        // The main screen's four tabs: home, talk book, discover, mine.
        assertEquals(4, ((ViewGroup) starter.screen().findViewById(R.id.main_tab_bar)).getChildCount());
        starter.close();
    }
}
