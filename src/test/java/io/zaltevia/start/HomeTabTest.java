/*
 * Starts the app on the Home tab and scrolls its recycler in 300-pixel steps until a Guess you
 * like book name is visible. It then taps the list cell holding that name and checks that the top
 * screen becomes BookDetailActivity. MainTabs supplies the server and the starter and is closed
 * after each test.
 */
package io.zaltevia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import io.zaltevia.app.main.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The Home tab scrolls down to "Guess you like", whose book opens its detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = {"com.alibaba.android.arouter.utils", "io.zaltevia.valmeto.book"})
public class HomeTabTest {

    private MainTabs tabs;

    @Before
    public void setUp() throws Exception {
        tabs = new MainTabs();
    }

    @After
    public void tearDown() throws Exception {
        tabs.close();
    }

    @Test
    public void homeScrollsToGuessYouLikeAndItsBookOpensTheDetail() throws Exception {
        tabs.starter.launch().settle(3000, 60000);
        RecyclerView home = tabs.starter.screen().findViewById(R.id.recycler);
        TextView name = null;
        // At most ten steps, 3000 px in all, and the loop stops early once a name is found; each
        // step settles so newly bound rows are laid out before the search.
        for (int i = 0; i < 10 && name == null; i++) {
            home.scrollBy(0, 300);
            tabs.starter.settle(500, 10000);
            // shown looks only at VISIBLE views in the attached tree, so a name counts once its
            // row has been bound.
            name = tabs.shown(R.id.adapter_double_row_tv_book_name);
        }
        assertNotNull("no Guess you like cell", name);
        assertTrue(name.getText().length() > 0);
        View cell = name;
        // Climbs from the name to the direct child of the nearest RecyclerView, which is the cell
        // that takes the tap; that list may be nested inside the home recycler.
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        tabs.starter.settle(2000, 30000);
        assertEquals(BookDetailActivity.class, tabs.starter.screen().getClass());
    }
}
