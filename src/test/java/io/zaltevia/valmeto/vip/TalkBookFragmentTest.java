/*
 * Adds TalkBookFragment to a plain activity and polls until its ViewPager has an adapter with
 * pages. It then checks the page count and the first and third titles built from the server's
 * category list. The @After step stops StandInApp's server.
 */
package io.zaltevia.valmeto.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.vip.main.TalkBookFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The audio-book tab lays out one page per book category that the server lists, in its order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class TalkBookFragmentTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theTabHasAPagePerServerCategory() throws InterruptedException {
        // as a device creates the manifest's providers before the app runs: Picasso's gives it its context
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        TalkBookFragment fragment = new TalkBookFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pages = fragment.getView().findViewById(R.id.vpVip);
        // Polls every 10 ms for up to 60 seconds. Each pass sleeps so background work can finish,
        // then idles the main looper so callbacks posted to it run. The adapter is tested for null
        // first, since none may be set yet.
        for (long end = System.currentTimeMillis() + 60_000; (pages.getAdapter() == null || pages.getAdapter().getCount() == 0); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: (pages.getAdapter() == null || pages.getAdapter().getCount() == 0)");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PagerAdapter adapter = pages.getAdapter();
        // Three categories are expected, so titles at positions 0 and 2 are the first and the
        // last.
        assertEquals(3, adapter.getCount());
        assertEquals("Management", adapter.getPageTitle(0).toString());
        assertEquals("History", adapter.getPageTitle(2).toString());
    }
}
