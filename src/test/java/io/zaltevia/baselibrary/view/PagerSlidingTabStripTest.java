/*
 * Builds a PagerSlidingTabStrip above a ViewPager in an activity, with an adapter of three titled
 * blank pages. The test checks that each page gets a tab with its title, that tapping a tab moves
 * the pager, and that the zoom ratio enlarges only the selected title.
 */
package io.zaltevia.baselibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A tabbed screen shows one tab per page; tapping a tab turns the pager and enlarges its title. */
@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    /**
     * Three titled pages, each a bare View added to the container and returned as its own key.
     */
    private static class Pages extends PagerAdapter {
        private final String[] titles = {"Recommend", "Focus", "Integration"};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity matches a view to its
            // object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void tabTurnsThePagerAndZoomsItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Builds the strip from an attribute set carrying only a text color.
        PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "#333333").build());
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(tabs, new LinearLayout.LayoutParams(720, 96));
        root.addView(pager, new LinearLayout.LayoutParams(720, 600));
        activity.setContentView(root);
        pager.setAdapter(new Pages());
        // With a ratio of 0.25 the selected title should scale to 1 + 0.25 = 1.25.
        tabs.setmZoomRatio(0.25f);
        tabs.attachToViewPager(pager);
        ShadowLooper.idleMainLooper();

        assertEquals("Focus", tabs.getTabView(1).text.getText().toString());
        // Index 3 is past the last of the three tabs and gives null.
        assertNull(tabs.getTabView(3));
        tabs.getTabView(2).performClick();
        // Lets the posted page change and title scaling run before checking.
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1.25f, tabs.getTabView(2).text.getScaleX(), 0.001f);
        // The unselected first tab stays at scale 1.
        assertEquals(1f, tabs.getTabView(0).text.getScaleX(), 0.001f);
    }
}
