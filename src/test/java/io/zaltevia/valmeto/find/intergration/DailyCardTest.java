/*
 * Covers two paths of a Discover classify tab. The first adds IntegrationFragment for classify "1"
 * to a bare activity, waits for the card titled "Card Desk", climbs from that text to its row and
 * taps the row. It expects FindDetailActivity to be started. The second parses a template-1 card
 * carrying four pictures from JSON and binds it through IntegrationAdapter into a new
 * RecyclerView. Its title appearing shows the extra picture did not stop the row from binding.
 */
package io.zaltevia.valmeto.find.intergration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.zaltevia.app.StandInApp;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.find.DiscoverScreens;
import io.zaltevia.valmeto.module.find.ui.activity.FindDetailActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A classify tab of Discover shows its daily card, which opens the card's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class DailyCardTest {

    @Test
    public void theDailyCardOpensItsDetail() throws Exception {
        DiscoverScreens.start();
        AppCompatActivity discover = Robolectric.setupActivity(AppCompatActivity.class);
        IntegrationFragment tab = new IntegrationFragment();
        // The classify is set before the transaction commits, so it is in place by the time the
        // fragment builds its view.
        tab.setSelectedClassifyId("1");
        discover.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        DiscoverScreens.waitFor(tab.mRecycler, "Card Desk");
        // showing returns the view that displays the text, which can sit several levels below the
        // row that takes the click.
        View card = DiscoverScreens.showing(tab.mRecycler, "Card Desk");
        // Climbs one parent at a time until the view is a direct child of the recycler. For
        // example, title text, then card layout, then row; the row is the view whose click opens
        // the detail.
        while (card.getParent() != tab.mRecycler) {
            card = (View) card.getParent();
        }
        card.performClick();
        // If the click started nothing, getNextStartedActivity returns null and the chained call
        // fails the test with an exception rather than an assertion.
        assertEquals(FindDetailActivity.class.getName(), shadowOf(discover).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewsCardWithFourPicturesIsListed() throws Exception {
        DiscoverScreens.start();
        AppCompatActivity discover = Robolectric.setupActivity(AppCompatActivity.class);
        // a template-1 card keeps three picture slots; the server may send more pictures
        FocusListModel news = new Gson().fromJson("{\"type\": \"moreContent\", \"data\": {\"resourceId\": \"609\", \"templateType\": 1,"
                + " \"infoTitle\": \"Four rooms of a library\", \"imageUrl\": [{\"url\": \"file:///1.png\"}, {\"url\": \"file:///2.png\"},"
                + " {\"url\": \"file:///3.png\"}, {\"url\": \"file:///4.png\"}]}}", FocusListModel.class);
        IntegrationAdapter adapter = new IntegrationAdapter(discover, false);
        RecyclerView list = new RecyclerView(discover);
        list.setLayoutManager(new LinearLayoutManager(discover));
        list.setAdapter(adapter);
        adapter.addAll(Collections.singletonList(news), false);
        // texts reads the list's rows, so the title being present means the four-picture card was
        // bound into a row.
        assertTrue(DiscoverScreens.texts(list).contains("Four rooms of a library"));
    }
}
