/*
 * Shows a full-screen pager of popup cards passed in through the intent, with one selection dot
 * per card. showActivity puts the list into the intent. onCreate marks a popup as showing, reads
 * the list, drops cards whose ids were already shown and keeps at most LIMIT_COUNT. It then builds
 * the pager and dots, and records each remaining card as shown while reporting a view event for
 * it. Tapping a card opens its jump URL and closes the screen. Tapping close reports the close and
 * closes the screen. finish clears the showing flag, and an empty list closes the screen at once.
 */
package io.zaltevia.valmeto.sensorpop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.valmeto.sensorpop.adapter.SensorPopAdapter;
import io.zaltevia.valmeto.sensorpop.bean.PopConfig;
import io.zaltevia.valmeto.sensorpop.utils.OtherPopStatusUtils;
import io.zaltevia.sensors.SensorDataWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description: 强弹窗 神策
 */
public class SensorPopActivity extends SkeletonUMBaseActivity {

    private SensorPopAdapter mAdapter;
    /**
     * Caps how many cards one launch shows; with a value of 1, exactly one card and one dot
     * appear.
     */
    private static final int LIMIT_COUNT = 1;

    public static final String POP_CONFIG_LIST = "POP_CONFIG_LIST";

    @InjectView(R.id.activity_sensor_pop_ll_dots)
    LinearLayoutCompat mLlDots;
    @InjectView(R.id.activity_sensor_pop_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.activity_sensor_pop_rl_vp)
    RelativeLayout mRlVp;

    /**
     * After filtering, index i of this list is pager page i, and both the click and close handlers
     * rely on that.
     */
    private List<PopConfig> popConfigList;

    /**
     * 临时保存打开的PopIds
     */
    private void addPopIds() {
        // Runs after filtering, so only the cards actually on screen are recorded, and the next
        // launch's filter will drop their ids.
        for (PopConfig item :
                popConfigList) {
            OtherPopStatusUtils.addShowPop(item.id);
            // 展示
            SensorDataWrapper.appPopupBannerView("神策弹框", item.planId);
        }
    }

    /**
     * 过滤掉已显示过的Pop，并限制数量
     */
    private void filterPopConfigList() {
        if (popConfigList == null || popConfigList.isEmpty()) {
            return;
        }
        // This is the same list object, not a copy, so iterator.remove changes the list taken from
        // the intent in place.
        List<PopConfig> tempPopConfigList = this.popConfigList;
        List<Integer> showIds = OtherPopStatusUtils.getShowPop();
        Iterator<PopConfig> iterator = tempPopConfigList.iterator();
        while (iterator.hasNext()) {
            PopConfig item = iterator.next();
            if (showIds.contains(item.id)) {
                iterator.remove();
            }
        }
        // Example: if 3 cards remain, subList(0, 1) keeps only the first one. If 0 remain, the
        // empty list is kept, and initDots later finishes the activity.
        if (tempPopConfigList.size() <= LIMIT_COUNT) {
            this.popConfigList = tempPopConfigList;
        } else {
            this.popConfigList = tempPopConfigList.subList(0, LIMIT_COUNT);
        }
    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        // The cast requires the extra to be an ArrayList, so callers of showActivity must pass
        // one; another List type throws ClassCastException here.
        popConfigList = (ArrayList<PopConfig>) getIntent().getSerializableExtra(POP_CONFIG_LIST);
        filterPopConfigList();
    }

    /***
     * 初始化 ViewPager Adapter
     */
    private void initAdapter() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen at 3x density loses 270 px, leaving 810. The height is
        // then 810 / 3 * 4 = 1080. The division comes first, so widths not divisible by 3 are
        // rounded down before the multiply.
        screenWidth -= DensityUtil.dpToPx(this, 90);
        // 高宽比 4:3
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 3 * 4);
        // Half of the 90 dp removed from the width, which centres the container horizontally.
        params.leftMargin = DensityUtil.dpToPx(this, 45);
        mRlVp.setLayoutParams(params);
        mAdapter = new SensorPopAdapter(this, popConfigList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dot index equals page index because initDots adds exactly one dot per card, in
                // list order.
                for (int i = 0; i < mLlDots.getChildCount(); i++) {
                    mLlDots.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mAdapter.setClickImageListener(new SensorPopAdapter.OnClickImageListener() {
            @Override
            public void onClickImage(int position) {
                PopConfig popConfig = popConfigList.get(position);
                JumpManager.getInstance().jump(getActivityContext(), popConfig.jumpUrl, StringUtil.makeSafe(popConfig.id), "", "");
                // 点击
                SensorDataWrapper.appPopupBannerClick("神策弹框", "点击卡片", popConfig.planId);
                // finish also resets the popup status flag, so closing through a card click is
                // handled the same way as the close button.
                finish();
            }
        });

        initDots(popConfigList.size());
    }

    /**
     * 初始化Dot
     *
     * @return
     */
    private View initDot() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflating with a null root ignores the layout_ attributes of the dot layout's root, so
        // the dot row applies its own default sizing.
        View view = inflater.inflate(R.layout.layout_dot, null);
        return view;
    }

    /**
     * 初始化Dots
     *
     * @param size
     */
    private void initDots(int size) {
        // A size of 0 means every card was filtered out. Returning early also avoids getChildAt(0)
        // returning null on the next line.
        if (size == 0) {
            finish();
            return;
        }
        for (int i = 0; i < size; i++) {
            mLlDots.addView(initDot());
        }
        mLlDots.getChildAt(0).setSelected(true);
    }


    /**
     * 展示Activity
     *
     * @param context
     * @param popConfigList
     */
    public static void showActivity(Context context, List<PopConfig> popConfigList) {
        Intent intent = new Intent(context, SensorPopActivity.class);
        // The cast requires the list to be Serializable; an ArrayList also satisfies the cast in
        // getIntentData.
        intent.putExtra(POP_CONFIG_LIST, (Serializable) popConfigList);
        context.startActivity(intent);
    }

    @OnClick(R.id.activity_sensor_pop_iv_close)
    void onClickClose() {
        int position = mViewPager.getCurrentItem();
        // Skips the close event when the current page maps to no card, for example when the list
        // is empty, but still finishes.
        if (position >= 0 && position < popConfigList.size()) {
            PopConfig popConfig = popConfigList.get(position);
            // 关闭
            SensorDataWrapper.appPopupBannerClick("神策弹框", "点击关闭", popConfig.planId);
        }
        finish();
    }

    @Override
    protected boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_pop);
        ButterKnife.inject(this);
        // Set before filtering, so the flag is true even on the path where initDots finishes
        // immediately; finish clears it.
        OtherPopStatusUtils.setPopStatusTrue();
        getIntentData();
        initAdapter();
        addPopIds();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish with zeros so the activity closes without an exit animation.
        overridePendingTransition(0, 0);
        OtherPopStatusUtils.setPopStatusFalse();
    }
}
