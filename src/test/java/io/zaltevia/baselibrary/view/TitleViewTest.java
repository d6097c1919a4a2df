/*
 * Checks TitleView inside an activity: setTitleText fills the title view, and a left-button tap
 * finishes the activity only when no listener reports the tap as handled.
 */
package io.zaltevia.baselibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.zaltevia.baselibrary.R;

/** A screen's title bar shows its title and the back button leaves the screen unless handled. */
@RunWith(RobolectricTestRunner.class)
public class TitleViewTest {

    @Test
    public void backLeavesTheScreenUnlessTheListenerHandlesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Built in code with no attributes.
        TitleView titleView = new TitleView(activity, null);
        titleView.setTitleText("Books");
        assertEquals("Books", ((TextView) titleView.findViewById(R.id.tv_title)).getText().toString());

        // onLeft returning true marks the tap handled, so the activity stays open.
        titleView.setListener(new TitleView.TitleClickListener() {
            @Override
            public boolean onLeft() {
                return true;
            }
        });
        titleView.findViewById(R.id.iv_left).performClick();
        assertFalse(activity.isFinishing());

        // With no listener the tap finishes the activity.
        titleView.setListener(null);
        titleView.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
