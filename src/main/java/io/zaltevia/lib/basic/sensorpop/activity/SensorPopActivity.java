/*
 * Shows a pager of image popups passed in through an Intent. Only popups whose ids are not yet
 * recorded as shown are kept, and at most LIMIT_COUNT of them. onCreate binds the views, raises
 * the shared popup-status flag, reads and filters the list, and builds the pager and its dots. It
 * then records each kept id as shown and logs a view event. Tapping an image opens its jumpUrl and
 * closes the screen; the close button logs a click and closes it. finish clears the status flag.
 * The activity and the adapter index the same popConfigList by position.
 */
package io.zaltevia.lib.basic.sensorpop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.sensorpop.adapter.SensorPopAdapter;
import io.zaltevia.lib.basic.sensorpop.bean.PopConfig;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.sensors.SensorDataWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 神策管理后台的神策弹框
 */
public class SensorPopActivity extends SkeletonUMBaseActivity {

    /**
     * Upper bound on popups kept after filtering; with 1, only the first unseen popup survives, so
     * the pager holds a single page.
     */
    private final static int LIMIT_COUNT = 1;

    /**
     * Intent extra key shared by showActivity, which writes the list, and getIntentData, which
     * reads it.
     */
    public static final String POP_CONFIG_LIST = "POP_CONFIG_LIST";

    @BindView(R2.id.activity_sensor_pop_ll_dots)
    public LinearLayoutCompat mLlDots;

    @BindView(R2.id.activity_sensor_pop_view_pager)
    public ViewPager mViewPager;

    @BindView(R2.id.activity_sensor_pop_rl_vp)
    public RelativeLayout mRlVp;

    private List<PopConfig> popConfigList;

    private SensorPopAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_pop);
        this.unbinder = ButterKnife.bind(this);
        // Raised here and cleared in finish, so the flag stays up while this screen is open.
        OtherPopStatusUtils.setPopStatusTrue();
        getIntentData();
        initAdapter();
        addPopIds();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    private void addPopIds() {
        // Runs after getIntentData has filtered the list, so only the popups actually kept are
        // recorded as shown and logged as viewed.
        for (PopConfig pop : popConfigList) {
            //添加展示过的弹窗id
            OtherPopStatusUtils.addShowPop(pop.id);
            SensorDataWrapper.appPopupBannerView("\u795e\u7b56\u5f39\u6846", pop.planId);
        }
    }

    /**
     * 过滤展示过的弹窗
     */
    private void filterPopConfigList() {
        if (popConfigList != null && !popConfigList.isEmpty()) {
            // Same reference as the field, so the removals below change the list read from the
            // Intent itself.
            List<PopConfig> popConfigs = popConfigList;
            List<Integer> showPops = OtherPopStatusUtils.getShowPop();
            Iterator<PopConfig> iterator = popConfigs.iterator();
            while (iterator.hasNext()) {
                PopConfig popConfig = iterator.next();
                if (showPops.contains(popConfig.id)) {
                    iterator.remove();
                }
            }
            // Example: ids [5, 7, 9] with 7 already shown leave [5, 9]; size 2 exceeds LIMIT_COUNT
            // 1, so subList(0, 1) keeps [5] as a view backed by the filtered list.
            List<PopConfig> finalPops = null;
            if (popConfigs.size() <= LIMIT_COUNT) {
                finalPops = popConfigs;
            } else {
                finalPops = popConfigs.subList(0, LIMIT_COUNT);
            }
            popConfigList = finalPops;
        }
    }

    /**
     * 获取上个界面值
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // The cast expects the ArrayList that showActivity put in; filterPopConfigList leaves a
        // null or empty list unchanged.
        popConfigList = (ArrayList) intent.getSerializableExtra(POP_CONFIG_LIST);
        filterPopConfigList();
    }

    /**
     * 初始化adapter
     **/
    private void initAdapter() {
        // Example: if the screen is 1080 px wide and dpToPx(this, 90) gives 270, the box is 810 px
        // wide and 810 / 3 * 4 = 1080 px tall, a 3:4 ratio. The 45 dp left margin is half of the
        // 90 dp trimmed.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        widthPixels = widthPixels - DensityUtil.dpToPx(this, 90);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widthPixels, widthPixels / 3 * 4);
        lp.leftMargin = DensityUtil.dpToPx(this, 45);
        mRlVp.setLayoutParams(lp);

        mAdapter = new SensorPopAdapter(this, popConfigList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // There is one dot per page, so only the dot at the new page index ends up
                // selected.
                for (int j = 0; j < mLlDots.getChildCount(); j++) {
                    mLlDots.getChildAt(j).setSelected(j == i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mAdapter.setClickImageListener(new SensorPopAdapter.OnClickImageListener() {

            @Override
            public void onClickImage(int position) {
                // position comes from the adapter built on this same list, so it indexes the popup
                // whose image was tapped.
                PopConfig pop = popConfigList.get(position);
                JumpManager.getInstance().jump(getActivityContext(), pop.jumpUrl, StringUtil.makeSafe(pop.id), "", "");
                SensorDataWrapper.appPopupBannerClick("\u795e\u7b56\u5f39\u6846", "\u70b9\u51fb\u5361\u7247", pop.planId);
                // finish also clears the popup-status flag.
                finish();
            }
        });

        initDots(popConfigList.size());
    }

    private View initDot() {
        return LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.layout_dot, null);
    }

    /**
     * 初始化dot，即下方的原点
     */
    private void initDots(int size) {
        // Nothing is left to show after filtering, so the screen closes; returning here also
        // avoids calling getChildAt(0) on an empty dot row.
        if (size == 0) {
            finish();
            return;
        }
        for (int i = 0; i < size; i++) {
            mLlDots.addView(initDot());
        }
        // The pager starts on page 0, so the first dot starts selected.
        mLlDots.getChildAt(0).setSelected(true);
    }

    public static void showActivity(Context context, List<PopConfig> popConfigList) {
        Intent intent = new Intent(context, SensorPopActivity.class);
        // The list must implement Serializable or this cast throws; getIntentData casts it back to
        // ArrayList.
        intent.putExtra(POP_CONFIG_LIST, (Serializable) popConfigList);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation ids turns off the closing transition.
        overridePendingTransition(0, 0);
        OtherPopStatusUtils.setPopStatusFalse();
    }

    @OnClick(R2.id.activity_sensor_pop_iv_close)
    public void onClickClose() {
        int currentItem = mViewPager.getCurrentItem();
        // The bounds check guards only the planId lookup for the close event; the screen closes
        // either way.
        if (currentItem >= 0 && currentItem < popConfigList.size()) {
            SensorDataWrapper.appPopupBannerClick("\u795e\u7b56\u5f39\u6846", "\u70b9\u51fb\u5173\u95ed", popConfigList.get(currentItem).planId);
        }

        finish();
    }
}
