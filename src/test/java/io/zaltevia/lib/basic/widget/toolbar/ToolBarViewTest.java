/*
 * Loads a ToolBarView with the controller built by ContentView.Builder and checks that the
 * builder's background colour ends up on the base_toolbar view as a ColorDrawable. The nested
 * Screen activity is the RxAppCompatActivity host Robolectric builds.
 */
package io.zaltevia.lib.basic.widget.toolbar;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.zaltevia.lib.basic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A toolbar shows what its screen's builder set. */
@RunWith(RobolectricTestRunner.class)
public class ToolBarViewTest {

    @Test
    public void theBuildersBackgroundColourIsShown() {
        RxAppCompatActivity activity = Robolectric.buildActivity(Screen.class).setup().get();
        ToolBarView toolbar = new ToolBarView(activity);
        activity.setContentView(toolbar);
        // build().getController() turns the builder's settings into what load applies; Color.BLACK
        // is the value read back from the drawable.
        toolbar.load(activity, new ContentView.Builder().setToolBarBgColor(Color.BLACK).build().getController());
        assertEquals(Color.BLACK, ((ColorDrawable) toolbar.findViewById(R.id.base_toolbar).getBackground()).getColor());
    }

    public static class Screen extends RxAppCompatActivity {
    }
}
