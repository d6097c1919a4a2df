package io.zaltevia.valmeto.find.intergration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.find.DiscoverScreens;
import io.zaltevia.valmeto.module.find.ui.activity.FindDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D5: a classify tab of Discover shows its daily card, which opens the card's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class DailyCardTest {

    @Test
    public void theDailyCardOpensItsDetail() throws Exception {
        DiscoverScreens.start();
        AppCompatActivity discover = Robolectric.setupActivity(AppCompatActivity.class);
        IntegrationFragment tab = new IntegrationFragment();
        tab.setSelectedClassifyId("1");
        discover.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        DiscoverScreens.waitFor(tab.mRecycler, "Card Desk");
        View card = DiscoverScreens.showing(tab.mRecycler, "Card Desk");
        while (card.getParent() != tab.mRecycler) {
            card = (View) card.getParent();
        }
        card.performClick();
        assertEquals(FindDetailActivity.class.getName(), shadowOf(discover).getNextStartedActivity().getComponent().getClassName());
    }
}
