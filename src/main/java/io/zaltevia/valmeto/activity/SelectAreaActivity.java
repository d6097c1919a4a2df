/*
 * Shows a bottom-anchored, dimmed window two-thirds of the screen high, where the user picks an
 * area one level at a time in a tabbed pager. Each level is an AreaFragment page, and AreaManager
 * supplies the top-level list. The pages report picks back through onClickArea. A pick records the
 * name and code, drops any deeper pages left from an earlier pick, and appends a page with the
 * picked area's children. A pick on the third level returns all names and codes to the caller and
 * closes the screen.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.utils.system.DeviceSizeUtils;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.viewpager.ScrollViewPager;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AreaModel;
import io.zaltevia.valmeto.fragment.AreaFragment;
import io.zaltevia.valmeto.service.AreaManager;
import io.zaltevia.valmeto.utils.WrapperList2BasicArrayKit;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区
 * 省，城市
 */
@Route(path = "/selectAddress/SelectAreaActivity")
public class SelectAreaActivity extends SkeletonBaseActivity
        implements AreaFragment.AreaFragmentListener {

    private AreaPagerAdapter mPagerAdapter;

    /**
     * Number of levels. A pick at level index 2 (3 - 1) ends the selection.
     */
    private final int mMaxTabCount = 3;
    /**
     * These three lists always have the same length and share an index equal to the level. The
     * adapter holds the same fragment and title list objects, so changes show up after
     * notifyDataSetChanged.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTabTitles = new ArrayList<>();
    private final List<Long> mSelectAreaCodes = new ArrayList<>();

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip mTabs;

    @BindView(R.id.view_pager)
    public ScrollViewPager mViewPager;

    public static class AreaPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> titles;

        public AreaPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Returning POSITION_NONE makes the pager drop and rebuild every page on
         * notifyDataSetChanged, so removed or replaced levels don't keep showing old fragments.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * 添加一页
     */
    private void addPage(int pageNumber, List<AreaModel> areas) {
        // A new level starts with the placeholder title "请选择" and code -1 until something is
        // picked on it.
        mTabTitles.add("请选择");
        mSelectAreaCodes.add(-1L);
        mFragments.add(AreaFragment.newInstance(pageNumber, areas));
        mPagerAdapter.notifyDataSetChanged();
        mTabs.notifyDataSetChanged();
    }

    /**
     * 从界面中移除
     */
    private void removePage(int fromPageNumber, int lastPageNumber) {
        // Removes indexes from fromPageNumber - 1 down to lastPageNumber + 1, going backwards so
        // the lower indexes stay valid. For example, with 3 pages and lastPageNumber 0, it removes
        // index 2 and then index 1.
        for (int i = fromPageNumber - 1; i > lastPageNumber; i--) {
            mTabTitles.remove(i);
            mSelectAreaCodes.remove(i);
            mFragments.remove(i);
        }
        mPagerAdapter.notifyDataSetChanged();
        mTabs.notifyDataSetChanged();
    }

    private void initViewPage() {
        // The adapter must be set before addPage runs, because addPage notifies it and the tab
        // strip.
        mPagerAdapter = new AreaPagerAdapter(getSupportFragmentManager(), mFragments, mTabTitles);
        mViewPager.setAdapter(mPagerAdapter);
        mTabs.attachToViewPager(mViewPager);
        // The first page is level 0, filled with the full top-level list.
        addPage(0, AreaManager.getInstance().getAreaList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_select_area);
        // Stores the binder in the base class's unbinder field.
        unbinder = ButterKnife.bind(this);
        initViewPage();
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        this.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The division happens before the multiplication, so a 1920 px screen gives 640 * 2 = 1280
        // and a 1000 px screen gives 333 * 2 = 666.
        lp.height = DeviceSizeUtils.getScreenHeight(this) / 3 * 2;
        window.setWindowAnimations(R.style.PayWindowAnimation);
        window.setAttributes(lp);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    private void setResultArea() {
        Intent data = new Intent();
        // Codes and names are in level order, with index 0 for the top level. Result code 2000 is
        // used, not RESULT_OK.
        data.putExtra("AREA_CODE_LIST", WrapperList2BasicArrayKit.transferLong(mSelectAreaCodes));
        data.putExtra("AREA_NAME_LIST", mTabTitles.toArray(new String[0]));
        this.setResult(2000, data);
        this.finish();
    }

    /**
     * 选择地区
     */
    @Override
    public void onClickArea(final int level, AreaModel area) {
        // The level must be less than the current list size. The fragment passes in its own page
        // number.
        mTabTitles.set(level, area.name);
        mSelectAreaCodes.set(level, area.code);
        if (level >= mMaxTabCount - 1) { //选完区域
            setResultArea();
        } else { //选下一级
            // If the user goes back to an earlier tab and picks again, deeper levels are stale.
            // For example, with pages 0–2 and a pick at level 0, removePage(3, 0) drops pages 2
            // and 1 before page 1 is added again.
            if (level < (mTabTitles.size() - 1)) {
                removePage(mTabTitles.size(), level);
            }
            addPage(level + 1, area.children);
            // Switches to the new level so the user can keep going.
            mViewPager.setCurrentItem(level + 1);
        }
    }
}
