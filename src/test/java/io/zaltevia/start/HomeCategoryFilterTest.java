package io.zaltevia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.ebook.activity.EBookDetailsActivity;
import io.zaltevia.app.main.MainApplication;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A category of the 首页 tab: its book list's sort bar has its words, 是否已读 filters the list, and
 * a row of its 电子书 tab opens the e-book.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = {"com.alibaba.android.arouter.utils", "io.zaltevia.valmeto.fragment.sku"})
public class HomeCategoryFilterTest {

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
    public void aCategoryFiltersItsBooksAndOpensAnEBookRow() throws Exception {
        tabs.starter.launch().settle(3000, 60000);
        // The login goes to the same stub server the app talks to, after the start has settled.
        StandInLogin.logIn(tabs.server, "13800000001", "123456");
        // A horizontal scroll view holds one child, which contains the category entries; index 1
        // picks the second entry.
        ViewGroup categories = (ViewGroup) tabs.<ViewGroup>shown(R.id.bookHorizontalScrollView).getChildAt(0);
        categories.getChildAt(1).performClick();
        tabs.starter.settle(2000, 30000);

        assertEquals("最新", String.valueOf(tabs.<TextView>shown(R.id.tvTime).getText()));
        TextView read = tabs.shown(R.id.tvRead);
        assertEquals("是否已读", String.valueOf(read.getText()));
        // Tapping the label opens the filter choices; the 已读 option must be laid out before it is
        // tapped.
        read.performClick();
        tabs.starter.settle(1000, 30000);
        TextView readed = tabs.shown(R.id.view_sku_filter_tv_readed);
        assertTrue(MainTabs.isShown(readed));
        readed.performClick();
        tabs.starter.settle(1000, 30000);
        // The same TextView object now reads 已读, so the sort bar label follows the chosen filter.
        assertEquals("已读", String.valueOf(read.getText()));

        // The 电子书 tab is found by its visible text anywhere in the decor view, and the tap goes to
        // its clickable ancestor.
        tappedAt(tabNamed(tabs.starter.screen().getWindow().getDecorView(), "电子书")).performClick();
        tabs.starter.settle(2000, 30000);
        // shown returns the first visible tv_title in depth-first order, taken here as the first
        // row.
        tappedAt(tabs.shown(R.id.tv_title)).performClick();
        tabs.starter.settle(2000, 30000);
        assertEquals(EBookDetailsActivity.class, tabs.starter.screen().getClass());
    }

    /** The view that takes a tap on this one: itself or its nearest clickable parent. */
    private static View tappedAt(View view) {
        // A label is often not clickable itself; climbing parents reaches the row or tab that
        // handles taps. If the climb reaches the root, whose parent is not a View, the assertion
        // fails with its message.
        while (!view.isClickable()) {
            assertTrue("nothing takes a tap there", view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        return view;
    }

    private static View tabNamed(View view, String name) {
        // Matches only a shown TextView whose whole text equals name; contentEquals compares
        // against the CharSequence without converting it.
        if (view instanceof TextView && view.isShown() && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first: the loop runs only when view is a ViewGroup and returns the first match in
        // child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tabNamed(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
