/*
 * Shows three swipeable collection tabs. onCreate sets the layout, binds views, registers on the
 * default EventBus and sets up the title bar. It then attaches a MyCollectPagerAdapter to the
 * pager and tab strip and jumps to the tab at mCollectionIndex. Tab selections are reported to
 * SensorDataWrapper, a GoListenBookEvent closes the screen, and onDestroy unregisters from the
 * bus.
 */
package io.zaltevia.valmeto.club.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.sensors.SensorDataWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/MyCollectActivity")
public class MyCollectActivity extends SkeletonBaseActivity{

    public static final String COLLECTION_INDEX = "COLLECTION_INDEX";
    @BindView(R.id.activity_my_collect_vp_view_pager)
    public ViewPager vp_view_pager;
    @BindView(R.id.activity_my_collect_psts_tabs)
    public PagerSlidingTabStrip psts_tabs;
    @BindView(R.id.activity_my_collect_tv_title_view)
    public TitleView tv_title_view;
    private MyCollectPagerAdapter mMyCollectPagerAdapter;

    /**
     * Index of the starting tab; 0 opens the first page.
     */
    @Autowired(name = COLLECTION_INDEX)
     public long mCollectionIndex=0;


    /** Opens the collections on tab index, as the route's COLLECTION_INDEX extra does. */
    public static void showActivity(Activity activity, long index) {
        activity.startActivity(new Intent(activity, MyCollectActivity.class).putExtra(COLLECTION_INDEX, index));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        unbinder = ButterKnife.bind(this);

        // Must be registered before a GoListenBookEvent is posted for finish() to follow, and is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        initTitleView();
        initViewPage();
    }

    private void initTitleView() {
        tv_title_view.setTitleText(getResources().getString(R.string.my_favorite));
        tv_title_view.showBackButton();
        tv_title_view.showBottomLine(false);
    }

    private void initViewPage() {
        mMyCollectPagerAdapter = new MyCollectPagerAdapter(getSupportFragmentManager(), getActivityContext());
        vp_view_pager.setAdapter(mMyCollectPagerAdapter);
        psts_tabs.attachToViewPager(vp_view_pager);
        // Set after the adapter is attached, so the index refers to its pages. The long is
        // narrowed to int, and ViewPager clamps the item to its page range.
        vp_view_pager.setCurrentItem((int) mCollectionIndex);
        psts_tabs.setOnTabReselectedListener(new PagerSlidingTabStrip.OnTabReselectedListener() {
            @Override
            public void onTabReselected(View view, int position) {}

            @Override
            public void onTabselected(View view, int position) {
                String name = null;
                if (position == 0) {
                    name = "自建书单";
                } else if (1 == position) {
                    name = "收藏书单";
                } else if (2 == position) {
                    name = "文章";
                }

                SensorDataWrapper.myCollectionListClick("类型切换", name);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestGoListenBookEvent(GoListenBookEvent event) {
        finish();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }
}
