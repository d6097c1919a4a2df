/*
 * Shows a full-screen popup of granted rewards. The constructor inflates the layout, binds its
 * views through ButterKnife, fills them in initData, then configures the window and its click
 * handlers. With exactly one reward the single-reward block shows its text and icon. With more,
 * the multiple-reward block shows a RecyclerView built by initAadapter, and a null or empty list
 * leaves the inflated layout untouched. Tapping the background dismisses the window, while the
 * reward panel, icon and button have empty handlers.
 */
package io.zaltevia.valmeto.club.task;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;

import java.util.List;

public class GetRewardPopupWindow extends PopupWindow {

    @BindView(R.id.popup_window_get_reward_tv_reward)
    public AppCompatTextView mTvReward;
    @BindView(R.id.popup_window_get_reward_iv_icon)
    public AppCompatImageView mIvIcon;
    @BindView(R.id.popup_window_get_reward_ll_reward)
    public LinearLayoutCompat mLlReward;
    @BindView(R.id.popup_window_get_reward_rcv_reward)
    public RecyclerView mRcvReward;
    @BindView(R.id.popup_window_get_reward_iv_get_reward)
    public AppCompatImageView mIvGetReward;
    @BindView(R.id.popup_window_get_reward_rl_reward)
    public RelativeLayout mRlReward;
    @BindView(R.id.popup_window_get_reward_rl_multiple_reward)
    public RelativeLayout mRlMultipleReward;
    @BindView(R.id.popup_window_get_reward_rl_single_reward)
    public RelativeLayout mRlSingleReward;
    private final Activity mActivity;
    private final View mPopupView;
    /**
     * Held by reference and read only while the constructor runs.
     */
    private final List<RewardModel.RewardInfo> mRewardInfoList;


    public GetRewardPopupWindow(Activity activity, List<RewardModel.RewardInfo> rewardInfoList) {

        mActivity = activity;
        mRewardInfoList = rewardInfoList;
        //加载popupWindow要显示的内容布局
        mPopupView = LayoutInflater.from(activity).inflate(R.layout.popup_window_get_reward, null);
        // Must run before initData, which reads the bound fields; without it those fields are
        // still null.
        ButterKnife.bind(this, mPopupView);
        initData();
        setPopupWindow();
        setClickListener();
    }

    /**
     * Lays out the rewards as a vertical list where each row shows the entry's subText and, when
     * present, its icon loaded by Picasso.
     */
    private void initAadapter() {
        //布局管理器
        mRcvReward.setLayoutManager(new LinearLayoutManager(mActivity));
        MultipleItemAdapter<RewardModel.RewardInfo, BaseAdapterHelper> adapter = new MultiQuickAdapter<RewardModel.RewardInfo>(mActivity, R.layout.adapter_multiple_reward) {
            @Override
            public void convert(BaseAdapterHelper helper, final RewardModel.RewardInfo data) {
                // A null entry leaves its row's views as they were.
                if (data == null) {
                    return;
                }

                helper.setText(R.id.adapter_multiple_reward_tv_reward, data.subText);
                // An empty icon URL skips the load, so the image view keeps its layout default.
                if (StringUtil.isNotEmpty(data.icon)) {
                    Picasso.get().load(data.icon).into(helper.getImageView(R.id.adapter_multiple_reward_iv_icon));
                }
            }
        };

        mRcvReward.setAdapter(adapter);
        // false is passed as the more-data flag, so the whole list is one final page; status 2 is
        // the same value MyRewardActivity sets when it adds its end-of-list footer.
        adapter.addAll(mRewardInfoList, false);
        adapter.setLoadingLayoutShowStatus(2);
    }

    private void initData() {


        // Returning here leaves both the single and multiple blocks at the visibility the layout
        // declares.
        if (mRewardInfoList == null || mRewardInfoList.size() == 0) {
            return;
        }

        // A list of one fills the single-reward text and icon directly; a list of three hides that
        // block and shows three RecyclerView rows instead.
        if (1 == mRewardInfoList.size()) {
            mRlSingleReward.setVisibility(View.VISIBLE);
            mRlMultipleReward.setVisibility(View.GONE);
            mTvReward.setText(mRewardInfoList.get(0).subText);

            if (StringUtil.isNotEmpty(mRewardInfoList.get(0).icon)) {
                Picasso.get().load(mRewardInfoList.get(0).icon).into(mIvIcon);
            }
        } else {
            mRlSingleReward.setVisibility(View.GONE);
            mRlMultipleReward.setVisibility(View.VISIBLE);
            initAadapter();
        }

    }

    private void setClickListener() {
        // The root fills the screen because the window is MATCH_PARENT, so a tap anywhere not
        // claimed by a child closes the popup.
        mPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // These empty listeners make the reward panel and its parts clickable, so taps on them are
        // handled there and do not reach the dismissing root listener.
        mLlReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mRlReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mIvGetReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void setPopupWindow() {
        //设置PopupWindow的View
        this.setContentView(mPopupView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Focusable lets the popup receive key events such as back; together with outside touch,
        // taps outside its content also dismiss it.
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        //返回键可以关闭popupWindow
        setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.select_photo_popup_animation);
    }

}
