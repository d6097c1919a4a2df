/*
 * Binds KnowledgeMarketListActivity's view fields to its layout and wires up the two sort buttons.
 * inject looks up each view by id, casts it to the field's type and assigns it. The two sort
 * containers also get click listeners that call the activity's time and hot sort handlers. reset
 * sets every field that inject assigned back to null, so the activity keeps no view references
 * after unbinding. inject must run after the content view is set, because every lookup is required
 * and a missing id fails at once.
 */
package io.zaltevia.valmeto.knowledgemarket.knowledgemarketList;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.valmeto.R;

public class KnowledgeMarketListActivity$$ViewInjector<T extends KnowledgeMarketListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field and appears in the error raised when the id is
        // absent or the view cannot be cast to the field's type.
        target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'"), R.id.title_view, "field 'mTitleView'");
        target.mTabs = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTabs'"), R.id.tabs, "field 'mTabs'");
        target.mPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'mPager'"), R.id.view_pager, "field 'mPager'");
        target.mLine = finder.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mTxtManage = finder.castView(finder.findRequiredView(source, R.id.txt_manage, "field 'mTxtManage'"), R.id.txt_manage, "field 'mTxtManage'");
        target.mTxtList = finder.castView(finder.findRequiredView(source, R.id.txt_list, "field 'mTxtList'"), R.id.txt_list, "field 'mTxtList'");
        target.mViewSpiner = finder.castView(finder.findRequiredView(source, R.id.view_spiner, "field 'mViewSpiner'"), R.id.view_spiner, "field 'mViewSpiner'");
        target.mTvTimesort = finder.castView(finder.findRequiredView(source, R.id.tv_timesort, "field 'mTvTimesort'"), R.id.tv_timesort, "field 'mTvTimesort'");
        target.mIvTimesort = finder.castView(finder.findRequiredView(source, R.id.iv_timesort, "field 'mIvTimesort'"), R.id.iv_timesort, "field 'mIvTimesort'");
        // One lookup serves both the field and the click binding, so the message names both the
        // field and the handler.
        View view = finder.findRequiredView(source, R.id.ll_timesort_bg, "field 'mLlTimesortBg' and method 'onclickSortByTime'");
        target.mLlTimesortBg = finder.castView(view, R.id.ll_timesort_bg, "field 'mLlTimesortBg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onclickSortByTime();
                    }
                });
        target.mTvHotsort = finder.castView(finder.findRequiredView(source, R.id.tv_hotsort, "field 'mTvHotsort'"), R.id.tv_hotsort, "field 'mTvHotsort'");
        // The same local is reused for the second container that needs both a field and a click
        // handler.
        view = finder.findRequiredView(source, R.id.ll_hotsort_bg, "field 'mLlHotsortBg' and method 'onclickSortByHot'");
        target.mLlHotsortBg = finder.castView(view, R.id.ll_hotsort_bg, "field 'mLlHotsortBg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clickedView
                    ) {
                        target.onclickSortByHot();
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Clears the same fields, in the same order, that inject assigned.
        target.mTitleView = null;
        target.mTabs = null;
        target.mPager = null;
        target.mLine = null;
        target.mTxtManage = null;
        target.mTxtList = null;
        target.mViewSpiner = null;
        target.mTvTimesort = null;
        target.mIvTimesort = null;
        target.mLlTimesortBg = null;
        target.mTvHotsort = null;
        target.mLlHotsortBg = null;
    }
}
