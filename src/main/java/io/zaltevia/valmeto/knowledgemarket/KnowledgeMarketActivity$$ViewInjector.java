/*
 * Binds the activity's layout views to its fields and wires two click handlers, using
 * ButterKnife's Finder to look up each id in source and cast it to the field's type. inject must
 * run after the layout is in place, because every lookup is a required one. reset clears the same
 * fifteen fields so the activity stops holding the views. The generic bound lets one injector
 * serve KnowledgeMarketActivity or any subclass of it.
 */
package io.zaltevia.valmeto.knowledgemarket;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class KnowledgeMarketActivity$$ViewInjector<T extends KnowledgeMarketActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each binding looks up its id as required, so an absent id makes injection fail with the
        // quoted description naming the field. castView then checks the found view against the
        // field's declared type.
        target.mFuncBack = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.func_back,
                "field 'mFuncBack'"), R.id.func_back, "field 'mFuncBack'");

        target.mTextTitle = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.text_title,
                "field 'mTextTitle'"), R.id.text_title, "field 'mTextTitle'");

        target.mFuncBoughtBook = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.func_bought_book,
                "field 'mFuncBoughtBook'"), R.id.func_bought_book, "field 'mFuncBoughtBook'");

        target.mFuncSearch = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.func_search,
                "field 'mFuncSearch'"), R.id.func_search, "field 'mFuncSearch'");

        target.mViewPager = (ScrollViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager,
                "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");

        // mViewTabLine and mLineBottom are plain View fields, so the lookup result is assigned
        // without a castView step.
        target.mViewTabLine = (View) finder.findRequiredView(source, R.id.view_tab_line,
                "field 'mViewTabLine'");

        target.mLineBottom = (View) finder.findRequiredView(source, R.id.line_bottom,
                "field 'mLineBottom'");

        target.mTvTimesort = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_timesort,
                "field 'mTvTimesort'"), R.id.tv_timesort, "field 'mTvTimesort'");

        target.mIvTimesort = (AppCompatImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_timesort,
                "field 'mIvTimesort'"), R.id.iv_timesort, "field 'mIvTimesort'");

        // The row is looked up once into a local so the same view can both fill the field and take
        // the click listener. Its description names the method too, so a failure message covers
        // both uses.
        View view = (View) finder.findRequiredView(source, R.id.ll_timesort_bg,
                "field 'mLlTimesortBg' and method 'onclickSortByTime'");
        target.mLlTimesortBg = (LinearLayoutCompat) finder.castView(view, R.id.ll_timesort_bg,
                "field 'mLlTimesortBg'");
        // DebouncingOnClickListener debounces rapid repeat clicks before forwarding the click to
        // onclickSortByTime on the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclickSortByTime();
            }
        });

        target.mTvHotsort = (AppCompatTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hotsort,
                "field 'mTvHotsort'"), R.id.tv_hotsort, "field 'mTvHotsort'");

        // Follows the same pattern as the time-sort row, but routes clicks to onclickSortByHot.
        View view1 = (View) finder.findRequiredView(source, R.id.ll_hotsort_bg,
                "field 'mLlHotsortBg' and method 'onclickSortByHot'");
        target.mLlHotsortBg = (LinearLayoutCompat) finder.castView(view1, R.id.ll_hotsort_bg,
                "field 'mLlHotsortBg'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclickSortByHot();
            }
        });

        target.mViewSpinner = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view_spinner,
                "field 'mViewSpinner'"), R.id.view_spinner, "field 'mViewSpinner'");

        target.mTabs = (PagerSlidingTabStrip) finder.castView((View) finder.findRequiredView(source, R.id.tabs,
                "field 'mTabs'"), R.id.tabs, "field 'mTabs'");

        target.mLoadFailedView = (LoadFailedView) finder.castView((View) finder.findRequiredView(source, R.id.load_failed_view,
                "field 'mLoadFailedView'"), R.id.load_failed_view, "field 'mLoadFailedView'");

    }

    @Override
    public void reset(T target) {
        // Nulls every injected field so the activity no longer references its views. The click
        // listeners set in inject remain attached to the views themselves.
        target.mFuncBack = null;
        target.mTextTitle = null;
        target.mFuncBoughtBook = null;
        target.mFuncSearch = null;
        target.mViewPager = null;
        target.mViewTabLine = null;
        target.mLineBottom = null;
        target.mTvTimesort = null;
        target.mIvTimesort = null;
        target.mLlTimesortBg = null;
        target.mTvHotsort = null;
        target.mLlHotsortBg = null;
        target.mViewSpinner = null;
        target.mTabs = null;
        target.mLoadFailedView = null;
    }
}
