/*
 * Opens the sleep-timer sheet on a bare activity, waiting for the fragment by tag because launch
 * adds it asynchronously, then checks its choices and the custom switch. StandInApp's server is
 * stopped after every test.
 */
package io.zaltevia.valmeto.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The audio players' sleep timer: the sheet lists its eight choices in the manager's order, and
 * 自定义 swaps the menu for the time picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class TimerSwitchFragmentTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    @Test
    public void theSheetListsTheChoicesAndCustomOpensThePicker() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TimerSwitchFragment.launch(activity);
        StandInLooper.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("TimerSwitchFragment") != null);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("TimerSwitchFragment").getView();

        RadioGroup choices = sheet.findViewById(R.id.close_group);
        // Eight radio children; checking the text at index 1 pins the order of the leading
        // entries.
        assertEquals(8, choices.getChildCount());
        assertEquals("10分钟", ((TextView) choices.getChildAt(1)).getText().toString());
        assertEquals("自定义", ((TextView) sheet.findViewById(R.id.close_with_custom)).getText().toString());

        // The custom entry is found by its own id, not as a child of close_group.
        sheet.findViewById(R.id.close_with_custom).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layout_custom).getVisibility());
        // INVISIBLE rather than GONE, so the menu keeps its space in the layout while the picker
        // shows.
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.layout_menu).getVisibility());
    }
}
