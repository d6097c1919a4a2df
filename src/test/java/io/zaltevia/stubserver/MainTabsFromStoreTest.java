package io.zaltevia.stubserver;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.main.MainApplication;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.start.Starter;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start as a user runs it (AppStart, native graphics): the main screen's home tab lists what the
 * API server stand-in's store holds. Its graphics mode also gives it a sandbox of its own, apart from
 * AppStartTest's, since the app's start sets process-wide singletons once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = "com.alibaba.android.arouter.utils")
public class MainTabsFromStoreTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theHomeTabListsTheStoresBooks() throws Exception {
        server = new StubServer(Store.load(Paths.get("stubs/server/store.json")));
        Starter starter = Starter.open("http://localhost:" + server.start(0) + "/").launch().settle(3000, 60000);

        List<String> titles = new ArrayList<>();
        collectBookTitles(starter.screen().getWindow().getDecorView(), titles);
        starter.close();
        // The home page's rows (store.json config.homeModules): the newest book, and the guessed-likes module's title.
        assertTrue(titles.toString(), titles.contains("The Long River"));
        assertTrue(titles.toString(), titles.contains("Guess you like"));
    }

    /** The texts that the rows of the lists under view show. */
    private static void collectBookTitles(View view, List<String> titles) {
        if (view instanceof TextView && isInList(view)) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBookTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    /** Whether the view stands in a list's row. */
    private static boolean isInList(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }
}
