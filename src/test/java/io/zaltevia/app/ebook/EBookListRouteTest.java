/*
 * Checks that the ARouter-generated route group for "ebook" maps "/ebook/EBookListActivity" to
 * EBookListActivity, then opens that destination and polls the main looper until both store titles
 * show. texts gathers the text of every TextView in the window depth-first, and the loop rebuilds
 * that list on each pass. releaseRouter destroys the static router after the test.
 */
package io.zaltevia.app.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$ebook;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.ebook.activity.EBookListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ebook route table names the e-book list, which opens and shows the store's e-books. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class EBookListRouteTest {

    /** The router is static: the next test of this sandbox starts it again with its own application. */
    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    /**
     * Collects texts in pre-order, a parent before its children; duplicates are kept because out
     * is a list.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theListRouteOpensTheListWithTheStoresEBooks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        Map<String, RouteMeta> routes = new HashMap<>();
        // loadInto fills the map with the group's routes, keyed by path.
        new ARouter$$Group$$ebook().loadInto(routes);
        assertEquals(EBookListActivity.class, routes.get("/ebook/EBookListActivity").getDestination());
        // The intent targets the route's destination class, as ARouter would navigate.
        Intent started = new Intent(app, routes.get("/ebook/EBookListActivity").getDestination());

        EBookListActivity activity = Robolectric.buildActivity(EBookListActivity.class, started).setup().get();
        List<String> shown = new ArrayList<>();
        // Polls for up to 60 s of real time, sleeping 10 ms per pass so background requests can
        // post their results, then idles the main looper.
        for (long end = System.currentTimeMillis() + 60_000; !(shown.contains("The Old Lighthouse") && shown.contains("Numbers Everywhere")); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !(shown.contains(\"The Old Lighthouse\") && shown.contains(\"Numbers Everywhere\"))");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Cleared first, so each pass reflects only the views present at that moment.
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }
        // shown.toString() as the message lists every text seen if the check fails.
        assertTrue(shown.toString(), shown.contains("The Old Lighthouse"));
        assertTrue(shown.toString(), shown.contains("Numbers Everywhere"));
        // Beyond the titles, the author name E. Shaw must also be shown.
        assertTrue(shown.toString(), shown.contains("E. Shaw"));
    }
}
