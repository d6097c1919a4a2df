package io.zaltevia.app.program;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.program.activity.KnowledgeMarketActivity;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The course market loads its main page from the API server stand-in; its tab strip names
 * the recommend page and the store's course categories. Shares the camp test's sandbox (see
 * CampMainPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class KnowledgeMarketActivityTest {

    @Test
    public void theTabsAreTheServersCategories() throws Exception {
        // the behaviour-tracking SDK records the page's load, as MainApplication starts it (no uploads, no hooks)
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        KnowledgeMarketActivity activity = Robolectric.buildActivity(KnowledgeMarketActivity.class).setup().get();
        List<String> tabs = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 60_000; tabs.size() < 3; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: tabs.size() < 3");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            tabs.clear();
            collectTexts(activity.mTabs, tabs);
        }
        assertEquals(List.of("推荐", "Communication", "Management"), tabs);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
