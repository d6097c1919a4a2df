package io.zaltevia.valmeto.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.valmeto.module.find.ui.activity.FindDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** L1 and D4: a book and a Discover item open on their detail pages with what the server gives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class DetailPagesTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void aBookOpensOnItsDetailPage() throws InterruptedException {
        ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(RuntimeEnvironment.getApplication())
                .putProjectType(0).putFragmentId(101).createIntent();
        waitUntilShown(Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get(), "The Effective Team");
    }

    @Test
    public void aDiscoverArticleOpensOnItsDetailPage() throws InterruptedException {
        ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(RuntimeEnvironment.getApplication())
                .putProjectType(2).putResourceId("i601").createIntent();
        waitUntilShown(Robolectric.buildActivity(FindDetailActivity.class, intent).setup().get(), "Why we read slowly");
    }

    private static void waitUntilShown(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 500 && !shows(root, text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(root, text));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
