/*
 * Connects PopularizeHistoryActivity's title bar, tab strip and ViewPager fields to their views,
 * and later clears them. The one-argument constructor searches from the window's decor view. Each
 * lookup throws IllegalStateException if its id is missing or the view has another class. unbind
 * nulls the three fields and throws if the binding was already cleared.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class PopularizeHistoryActivity_ViewBinding implements Unbinder {
    private PopularizeHistoryActivity target;

    @UiThread
    public PopularizeHistoryActivity_ViewBinding(PopularizeHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PopularizeHistoryActivity_ViewBinding(PopularizeHistoryActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.tabsPopularizeHistory = Utils.findRequiredViewAsType(source, R.id.tabs_popularize_history, "field 'tabsPopularizeHistory'", PagerSlidingTabStrip.class);
        target.popularizeFragmentContainer = Utils.findRequiredViewAsType(source, R.id.popularize_fragment_container, "field 'popularizeFragmentContainer'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopularizeHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call throw rather than repeat the work.
        this.target = null;

        target.titleView = null;
        target.tabsPopularizeHistory = null;
        target.popularizeFragmentContainer = null;
    }
}
