/*
 * Hosts ClubDynamicFragment in a bare AppCompatActivity and reads the adapters of its two
 * RecyclerViews. The first test checks the interaction grid's count and its second entry's title,
 * and it checks the service grid's count. The second test detaches and reattaches the fragment,
 * which builds its view again, then checks that the interaction grid still holds four entries and
 * has not been filled a second time. @After stops the server after each test.
 */
package io.zaltevia.valmeto.club;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "Mine" tab's entry grids: the four interaction entries and the built-in service entries,
 * from the fragment's own layout and item layouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ClubDynamicFragmentTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theMineTabShowsItsInteractionAndServiceEntries() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClubDynamicFragment fragment = new ClubDynamicFragment();
        // commitNow runs the transaction at once, so the fragment's view and its RecyclerView
        // fields exist on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView interaction = fragment.mRvMyInteraction;
        assertEquals(4, interaction.getAdapter().getItemCount());
        // A RecyclerView creates child rows only after it is measured and laid out. Zero specs are
        // UNSPECIFIED, and a 1080 x 2000 frame gives room for the rows, so getChildAt(1) is the
        // second entry.
        interaction.measure(0, 0);
        interaction.layout(0, 0, 1080, 2000);
        TextView title = interaction.getChildAt(1).findViewById(R.id.tv_club_item_title);
        assertEquals("邀请有礼", title.getText().toString());
        // 学习中心 … 赠品查询 and 心理测评; 企读 only when the server config enables it
        assertEquals(10, fragment.mRvMyService.getAdapter().getItemCount());
    }

    @Test
    public void theInteractionEntriesAreNotRepeatedWhenTheViewIsBuiltAgain() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ClubDynamicFragment fragment = new ClubDynamicFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Detach tears down the fragment's view but keeps the same instance and its fields. Attach
        // then builds the view again, so any entries appended a second time would push the count
        // past 4.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();

        assertEquals(4, fragment.mRvMyInteraction.getAdapter().getItemCount());
    }
}
