/*
 * Covers two popup paths shown over an EmptyActivity page. In the first, the page's
 * onResponseGetPopupSuccess starts SensorPopActivity for a PopConfig list. OtherPopStatusUtils
 * holds the shared state: whether another popup is showing and which ids have been shown. In the
 * others, ActivityPopupFragment takes its configuration from the AppPopupWindowEventManager
 * singleton, so the last test sets that model and clears it in finally.
 */
package io.zaltevia.lib.basic.sensorpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import io.zaltevia.lib.basic.activity.EmptyActivity;
import io.zaltevia.lib.basic.model.AllEventPopupModel;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.model.ContentPopupEventModel;
import io.zaltevia.lib.basic.sensorpop.activity.SensorPopActivity;
import io.zaltevia.lib.basic.sensorpop.bean.PopConfig;
import io.zaltevia.lib.basic.service.AudioServicePlaybackTest;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.fragment.ActivityPopupFragment;
import io.zaltevia.valmeto.service.AppPopupWindowEventManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The operational popups that the server names for a page show one at a time, each once; the
 * content pop-up, with none configured, closes itself, and without an image shows its failed
 * layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class, shadows = ShadowRouteClassUtils.class)
public class SensorPopTest {

    @Test
    public void eachPopupShowsOnceAndNoneWhileAnotherDialogShows() {
        Application app = RuntimeEnvironment.getApplication();
        EmptyActivity page = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        // Clearing the recorded starts drops anything the page's own setup launched, so the next
        // assertions see only popup launches.
        shadowOf(app).clearNextStartedActivities();
        List<PopConfig> pops = new ArrayList<>(Arrays.asList(pop(1), pop(2)));

        // With the status flag set, as when another dialog is showing, the page starts no popup
        // activity.
        OtherPopStatusUtils.setPopStatusTrue();
        page.onResponseGetPopupSuccess(pops);
        assertNull(shadowOf(app).getNextStartedActivity());

        OtherPopStatusUtils.setPopStatusFalse();
        page.onResponseGetPopupSuccess(pops);
        Intent shown = shadowOf(app).getNextStartedActivity();
        SensorPopActivity first = Robolectric.buildActivity(SensorPopActivity.class, shown).setup().get();
        // The pager holds a single page although two pops are configured. Opening the activity
        // sets the showing flag, and the close button clears it.
        assertEquals(1, first.mViewPager.getAdapter().getCount());
        assertTrue(OtherPopStatusUtils.getPopShowStatus());
        first.onClickClose();
        assertFalse(OtherPopStatusUtils.getPopShowStatus());

        // Opening the same intent again gives a second activity that stays open. Afterwards ids 1
        // and 2 are both recorded as shown, in that order.
        SensorPopActivity second = Robolectric.buildActivity(SensorPopActivity.class, shown).setup().get();
        assertFalse(second.isFinishing());
        assertEquals(Arrays.asList(1, 2), OtherPopStatusUtils.getShowPop());
        // A third opening finds no unshown pop left and finishes itself.
        SensorPopActivity third = Robolectric.buildActivity(SensorPopActivity.class, shown).setup().get();
        assertTrue(third.isFinishing());
    }

    @Test
    public void theContentPopupWithNothingConfiguredClosesItself() {
        EmptyActivity page = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        // Nothing is set on AppPopupWindowEventManager here. After the looper runs, the fragment
        // can no longer be found by its tag, so it has dismissed itself.
        new ActivityPopupFragment().show(page.getSupportFragmentManager(), "ActivityPopupFragment");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("ActivityPopupFragment"));
    }

    @Test
    public void theContentPopupWithoutAnImageShowsTheFailedLayout() {
        BannerResponseModel popup = new BannerResponseModel();
        // The popup has a share button but no image. The assertions below expect this to leave the
        // loading layout hidden and show the failed one.
        popup.hasShareButton = true;
        ContentPopupEventModel config = new ContentPopupEventModel();
        config.popups = Collections.singletonList(popup);
        AppPopupWindowEventManager.getInstance().mModel = new AllEventPopupModel();
        AppPopupWindowEventManager.getInstance().mModel.list = Collections.singletonList(config);
        try {
            EmptyActivity page = Robolectric.buildActivity(EmptyActivity.class).setup().get();
            new ActivityPopupFragment().show(page.getSupportFragmentManager(), "ActivityPopupFragment");
            shadowOf(Looper.getMainLooper()).idle();
            ActivityPopupFragment shown = (ActivityPopupFragment)
                    page.getSupportFragmentManager().findFragmentByTag("ActivityPopupFragment");
            assertEquals(View.GONE, shown.mRllayoutLoading.getVisibility());
            assertEquals(View.VISIBLE, shown.mRllayoutLoadFailed.getVisibility());
        } finally {
            // Resetting the singleton's model keeps this configuration from reaching later tests
            // in the same process.
            AppPopupWindowEventManager.getInstance().mModel = null;
        }
    }

    /**
     * Builds a PopConfig whose planId follows its id; for example, pop(2) has id 2 and planId
     * plan2.
     */
    private static PopConfig pop(int id) {
        PopConfig pop = new PopConfig();
        pop.id = id;
        pop.planId = "plan" + id;
        return pop;
    }
}
