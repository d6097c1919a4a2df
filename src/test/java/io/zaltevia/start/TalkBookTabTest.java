/*
 * Launches the app, logs in from the Mine tab through MainTabs and opens the 讲书 tab, then works
 * its read filter. Tapping the filter label should show the selector and the mask. Choosing 未读 or
 * 已读 should set the label, hide the mask and change the listed titles. Titles are gathered by
 * walking the top activity's views for tv_name views that have some visible area. After each tap
 * the Starter settles until 500 ms pass quietly, 10 s at most.
 */
package io.zaltevia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.zaltevia.app.main.MainApplication;
import io.zaltevia.valmeto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The 讲书 tab shows its head, and its read filter opens, applies and closes: 已读 lists the books heard to the end, 未读 the others. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = {"com.alibaba.android.arouter.utils", "io.zaltevia.valmeto.vip.main"})
public class TalkBookTabTest {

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
    public void talkBookFiltersItsListByReadStatus() throws Exception {
        // launch lets settle pass guide screens, and settle returns after 3 s of quiet or 60 s.
        tabs.starter.launch().settle(3000, 60000);
        tabs.logInFromMine();
        tabs.tab(R.id.main_tab_talk_book);
        assertTrue(MainTabs.isShown(tabs.shown(R.id.clHead)));
        // The mask starts GONE, so its later appearance and hiding both show the filter acting.
        assertEquals(View.GONE, tabs.starter.screen().findViewById(R.id.viewFilterMask).getVisibility());
        // The same label view is kept and clicked again later; its text shows the chosen filter.
        TextView filter = tabs.shown(R.id.txtFiltert);
        filter.performClick();
        // Lets posted UI work and server requests finish before the selector is checked.
        tabs.starter.settle(500, 10000);
        assertTrue(MainTabs.isShown(tabs.shown(R.id.bookSelector)));
        assertTrue(MainTabs.isShown(tabs.shown(R.id.viewFilterMask)));

        // of Management's two books the user has heard The Effective Team to the end (the store's play history)
        tabs.shown(R.id.sort_learning_not_yet).performClick();
        tabs.starter.settle(500, 10000);
        assertEquals("未读", filter.getText().toString());
        assertEquals(View.GONE, tabs.starter.screen().findViewById(R.id.viewFilterMask).getVisibility());
        // Equality with a one-element list means exactly one title is on screen.
        assertEquals(Collections.singletonList("Deep Focus"), titles());

        filter.performClick();
        tabs.starter.settle(500, 10000);
        tabs.shown(R.id.sort_learning_already).performClick();
        tabs.starter.settle(500, 10000);
        // Reopening the filter and choosing 已读 should leave only the book heard to the end.
        assertEquals(Collections.singletonList("The Effective Team"), titles());
    }

    /** The book titles of the list on screen. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Only the top activity's window is searched; dialog windows are not.
        collect(tabs.starter.screen().getWindow().getDecorView(), titles);
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        // getGlobalVisibleRect is true only when part of the view is on screen, so rows outside
        // the visible area are not counted; tv_name is assumed to be a TextView.
        if (view.getId() == R.id.tv_name && view.getGlobalVisibleRect(new Rect())) {
            titles.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the recursion
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), titles);
        }
    }
}
