/*
 * Hosts two tabs in a pager, notifications at position 0 and messages at position 1, starting on
 * the tab given by the NOTIFICATION_TYPE extra. The stored flags HAS_NEW_NOTIFICATIONS and
 * HAS_NEW_MESSAGE decide at start whether to switch to the message tab and whether its red dot
 * shows. Selecting the message tab clears the dot and the flag and asks the message fragment to
 * cache its top item. The pager adapter keeps a reference to the message fragment, including one
 * the fragment manager restores, so that request reaches the live instance.
 */
package io.zaltevia.valmeto.activity.notification;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.viewpager.ObservableViewPager;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

@Route(path = "/app/NotificationActivity")
public class NotificationActivity extends SkeletonBaseActivity {

    public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";

    @BindView(R.id.vp_pager)
    public ObservableViewPager mVpPager;

    @BindView(R.id.plt_tab)
    public PagerSlidingTabStrip mPltTab;

    /**
     * Default 0 opens the notification tab; injection from the intent extra of the same name
     * overwrites it.
     */
    @Autowired(name = NOTIFICATION_TYPE)
    public int mNotificationType = 0;

    @BindView(R.id.title_view)
    public TitleView mTitleView;

    @BindView(R.id.red_dot_message)
    public View mRedDotMessage;

    private PagerAdapter mPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_unit);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        mTitleView.showBackButton();
        mTitleView.showBottomLine(false);

        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mVpPager.setAdapter(mPagerAdapter);
        mPltTab.attachToViewPager(mVpPager);
        // Set before the listener below is added, so this first selection sends no page-loaded
        // event and does not clear the red dot.
        mVpPager.setCurrentItem(mNotificationType);
        mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

                // Opening the message tab counts as having seen new messages, so the dot and
                // HAS_NEW_MESSAGE are cleared; the page-loaded event sends "7" for this tab and
                // "8" for the other.
                if (i == 1 && mPagerAdapter != null) {

                    mRedDotMessage.setVisibility(View.GONE);
                    AppConfigManager.getInstance().setConfig("HAS_NEW_MESSAGE", false);

                    mPagerAdapter.refreshCacheMessage();

                    CustomEventSender.setAppPageLoadedEvent("7", "", "", "", "", "");
                } else {

                    CustomEventSender.setAppPageLoadedEvent("8", "", "", "", "", "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        //如果有新通知，清除标记并上报通知页加载
        if (AppConfigManager.getInstance().getBoolean("HAS_NEW_NOTIFICATIONS", false)) {

            AppConfigManager.getInstance().setConfig("HAS_NEW_NOTIFICATIONS", false);
            CustomEventSender.setAppPageLoadedEvent("8", "", "", "", "", "");
        } else {

            //如果有新消息，则跳转到消息一栏
            if (AppConfigManager.getInstance().getBoolean("HAS_NEW_MESSAGE", false)) {

                AppConfigManager.getInstance().setConfig("HAS_NEW_MESSAGE", false);
                // When the pager is not already on tab 1, this fires onPageSelected(1) through the
                // listener added above; the cache refresh there does nothing if the message
                // fragment does not exist yet.
                mVpPager.setCurrentItem(1);
            }
        }

        // The flag can still be true here only when the notification branch above ran, because the
        // other branch clears it.
        if (AppConfigManager.getInstance().getBoolean("HAS_NEW_MESSAGE", false)) {

            mRedDotMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns -1 while mVpPager is null, for example before binding; MessageFragment then treats
     * no tab as current.
     */
    public int getCurrentPagePosition() {

        if (mVpPager == null) {

            return -1;
        } else {

            return mVpPager.getCurrentItem();
        }
    }

    public static class PagerAdapter extends FragmentPagerAdapter {

        private NotificationFragment mNotificationFragment;

        private MessageFragment messageFragment;

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Each fragment is created on first request and reused afterwards; position 0 gives the
         * notification fragment and any other position the message fragment.
         */
        @Override
        public Fragment getItem(int i) {

            if (i == 0) {

                if (mNotificationFragment == null) {
                    mNotificationFragment = new NotificationFragment();
                }

                return mNotificationFragment;
            } else {

                if (messageFragment == null) {

                    messageFragment = new MessageFragment();
                }

                return messageFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * After a state restore, FragmentPagerAdapter can return a fragment already held by the
         * FragmentManager without calling getItem, so the reference is updated here; without this
         * refreshCacheMessage could reach a fragment that is not on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Object item = super.instantiateItem(container, position);
            if (item instanceof MessageFragment) {

                messageFragment = (MessageFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (position == 0) {

                return "通知";
            } else {

                return "消息";
            }
        }

        /**
         * A no-op until the message fragment has been created or restored.
         */
        public void refreshCacheMessage() {

            if (messageFragment != null) {

                messageFragment.refreshCacheMessage();
            }
        }
    }
}
