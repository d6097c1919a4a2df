/*
 * Shows the invitation history as two ViewPager pages under a tab strip: page 0 lists registration
 * records and page 1 lists payment records. onCreate sets the layout, binds the views, installs
 * the adapter, links the tab strip, opens the page given by position, then sets up the title bar.
 * position is an @Autowired field under the key POSITION and stays 0 when nothing sets it.
 */
package io.zaltevia.valmeto.club.invitingfriends;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;

/**
 * 邀请记录
 */
@Route(path = "/app/PopularizeHistoryActivity")
public class PopularizeHistoryActivity extends SkeletonUMBaseActivity {

    /**
     * Page indexes for the two tabs. 0 takes the PromoRegister branch of getItem, and 1 takes the
     * Pay branch.
     */
    public static final int INVITATION_REGISTER_POSITION = 0;
    public static final int INVITATION_PAY_POSITION = 1;

    public static final String POSITION = "POSITION";

    @Autowired(name = POSITION)
    public int position = 0;

    @BindView(R.id.titleView)
    public TitleView titleView;
    @BindView(R.id.tabs_popularize_history)
    public PagerSlidingTabStrip tabsPopularizeHistory;
    @BindView(R.id.popularize_fragment_container)
    public ViewPager popularizeFragmentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize_history);
        unbinder = ButterKnife.bind(this);
        // ViewPager ignores setCurrentItem while it has no adapter, so the adapter has to be set
        // first. The item is clamped to 0..1, so a position of 5 opens the payment page and -1
        // opens the registration page.
        popularizeFragmentContainer.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabsPopularizeHistory.attachToViewPager(popularizeFragmentContainer);
        popularizeFragmentContainer.setCurrentItem(position);
        this.initViews();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    private void initViews() {
        titleView.setTitleText("邀请记录");
        titleView.showBackButton();
        titleView.showBottomLine(false);
        tabsPopularizeHistory.setmZoomRatio(0);
    }


    /**
     * Creates each list fragment the first time getItem asks for it and keeps it in a field.
     * FragmentPagerAdapter calls getItem only for pages the FragmentManager does not already hold.
     */
    public static class PagerAdapter extends FragmentPagerAdapter {
        private PopularizeHistoryListFragment mCompletedFragment;
        private PopularizeHistoryListFragment mIncompleteFragment;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 falls through to the Pay fragment.
            if (position == 0) {
                if (null == mCompletedFragment) {
                    mCompletedFragment = new PopularizeHistoryListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "PromoRegister");
                    mCompletedFragment.setArguments(bundle);
                }
                return mCompletedFragment;
            } else {
                if (null == mIncompleteFragment) {
                    mIncompleteFragment = new PopularizeHistoryListFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "Pay");
                    mIncompleteFragment.setArguments(bundle2);
                }
                return mIncompleteFragment;
            }

        }

        @Override
        public int getCount() {
            // Two pages, matching the two branches of getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return position == 0 ? "邀请注册记录" : "邀请付费记录";
        }

    }

}
