/*
 * Shows the user's coupons in three tabs, each a fragment from the coupon jump provider, inside a
 * ViewPager linked to a tab strip. onCreate binds the views, builds the fragments and then sets up
 * the pager, so the fragment list is filled before the adapter reads it. Selecting a tab sends an
 * analytics event named after that tab. updateTitle lets other code put an unused-coupon count
 * into the first tab's label.
 */
package io.zaltevia.app.search.coupon.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.app.search.R;
import io.zaltevia.app.search.R2;
import io.zaltevia.app.search.expose.manager.CouponCompManager;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ObservableViewPager;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/coupon/MyCouponActivity")
public class MyCouponActivity extends SkeletonUMBaseActivity {

    @BindView(R2.id.title_view)
    public TitleView mTitleView;
    @BindView(R2.id.plt_tab)
    public PagerSlidingTabStrip mPltTab;
    @BindView(R2.id.vp_pager)
    public ObservableViewPager mVpPager;
    /**
     * Pager pages, in tab order; their count is what the adapter reports.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = null;
    private PagerAdapter mPagerAdapter;
    /**
     * When above zero, getPageTitle shows this count in the first tab's label.
     */
    private int unusedCouponCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        unbinder = ButterKnife.bind(this);
        getIntentData();
        initFragment();
        initView();
    }

    @Override
    public boolean onNeedShowFloatView() {
        // Returns false so that this screen does not show the floating view.
        return false;
    }

    private void getIntentData() {
    }

    private void initFragment() {
        // Passes the arguments 1, 2 and 3 in the same order as the labels in mTitles, so each tab
        // gets the matching fragment.
        Fragment fragment = CouponCompManager.getCouponJumpProvider().jumpMyCouponFragment(1);
        mFragments.add(fragment);
        Fragment fragment2 = CouponCompManager.getCouponJumpProvider().jumpMyCouponFragment(2);
        mFragments.add(fragment2);
        Fragment fragment3 = CouponCompManager.getCouponJumpProvider().jumpMyCouponFragment(3);
        mFragments.add(fragment3);
    }

    private void initView() {
        // Labels in tab order; getPageTitle indexes into this array for positions 0 to 2.
        mTitles = new String[]{getString(R.string.not_used), getString(R.string.used), getString(R.string.expired)};
        mTitleView.setTitleText(getString(R.string.red_envelope_coupons));
        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mVpPager.setAdapter(mPagerAdapter);
        // The strip is attached after the adapter is set, so it can read the page count and
        // titles.
        mPltTab.attachToViewPager(mVpPager);
        mVpPager.setCurrentItem(0);
        mPltTab.setOnTabReselectedListener(new PagerSlidingTabStrip.OnTabReselectedListener() {
            @Override
            public void onTabReselected(View view, int position) {
            }

            @Override
            public void onTabselected(View view, int position) {
                final String pos;
                // Maps the selected position to a fixed label for the analytics call; any position
                // past 2 sends an empty string.
                if (position == 0) {
                    pos = "未使用";
                } else if (1 == position) {
                    pos = "已使用";
                } else if (2 == position) {
                    pos = "已过期";
                } else {
                    pos = "";
                }

                SensorDataWrapper.loadMyCoupons(pos);
            }
        });
    }

    /**
     * Saves the count and then has the tab strip reload its titles, which calls getPageTitle
     * again. It needs initView to have run, since it uses mPagerAdapter.
     */
    public void updateTitle(int unusedCouponCount) {
        this.unusedCouponCount = unusedCouponCount;
        mPagerAdapter.getPageTitle(0);
        mPltTab.notifyDataSetChanged();
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mTitles == null) {
                return "";
            } else {
                // For example, a count of 3 formats not_used_count with 3; a count of 0 falls back
                // to the plain label.
                if (position == 0 && unusedCouponCount > 0) {
                    return String.format(getString(R.string.not_used_count), unusedCouponCount);
                } else {
                    return mTitles[position];
                }
            }
        }
    }

}
