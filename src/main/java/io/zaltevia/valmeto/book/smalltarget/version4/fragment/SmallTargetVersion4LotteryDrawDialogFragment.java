/*
 * Shows the lottery reminder that follows a composed card. A frame animation plays at once, and
 * after 1300 ms on a main-looper Handler the dialog gains a white rounded background and reveals
 * the lottery group. Cancel closes the dialog. The draw button, throttled to one click per 500 ms,
 * closes it and opens the reward url through the web view helper. onDestroy clears the Handler's
 * pending posts and nulls the binding, and the delayed step also checks for a null binding.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentSmallTargetVersion4LotteryDrawBinding;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 抽奖提醒弹窗
 */
public class SmallTargetVersion4LotteryDrawDialogFragment extends SkeletonBaseDialogFragment {

    private FragmentSmallTargetVersion4LotteryDrawBinding mBinding;

    /**
     * Tied to the main looper so the delayed reveal runs on the UI thread; onDestroy clears every
     * message and callback posted to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static final String DRAW_REWARD_URL = "draw_reward_url";

    /**
     * Starts empty, but getString replaces it with null when arguments exist without the key.
     */
    private String mDrawRewardUrl = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_small_target_version4_lottery_draw, container, false);
        initView();
        return mBinding.getRoot();
    }

    @Override
    public int onSetDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int onSetDialogWidth() {
        return (int) (SystemUtil.getScreenWidth(BlankJUtils.getApp()) * 0.76);
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.6f;
    }

    @Override
    public int onSetDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending showLotteryGroup so it does not run once the view is torn down.
        mHandler.removeCallbacksAndMessages(null);
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
    }

    /**
     * 动画播放完毕之后显示抽奖文案
     */
    private void showLotteryGroup() {
        // The background changes only at reveal, so for the first 1300 ms only the animation
        // shows, on the original background.
        if (mBinding != null && mBinding.clRoot != null) {
            mBinding.clRoot.setBackgroundResource(R.drawable.shape_white_radius_20dp);
            mBinding.groupLotteryDraw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭
     *
     * @param view
     */
    private void onCancelClick(View view) {
        SensorDataWrapper.smallTargetVersion4PopClick("抽奖提醒弹窗", "算了");
        dismissAllowingStateLoss();
    }

    /**
     * 跳转去抽奖
     *
     * @param unit
     * @throws Exception
     */
    private void onDrawClick(Unit unit) throws Exception {
        SensorDataWrapper.smallTargetVersion4PopClick("抽奖提醒弹窗", "去抽奖");
        dismissAllowingStateLoss();
        // Opens the url exactly as launch stored it, for example the card dialog's mDrawRewardUrl
        // in compose mode.
        WebViewHelper.launcher(mDrawRewardUrl).launch(getActivity());
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDrawRewardUrl = arguments.getString(DRAW_REWARD_URL);
        }
        ((AnimationDrawable) mBinding.ivAnim.getDrawable()).start();
        //延时显示文案
        mHandler.postDelayed(this::showLotteryGroup, 1300);
        // Cancel uses a plain listener, while the draw button goes through the throttled RxView
        // stream so repeated taps open the web page once.
        mBinding.tvCancel.setOnClickListener(this::onCancelClick);
        RxView.clicks(mBinding.tvDraw).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onDrawClick);

        SensorDataWrapper.smallTargetVersion4PopLoad("抽奖提醒弹窗");
    }

    /**
     * Stores only the reward url; the card dialog calls this when its compose animation ends.
     */
    public static void launch(AppCompatActivity activity, String rewardUrl) {
        SmallTargetVersion4LotteryDrawDialogFragment fragment = new SmallTargetVersion4LotteryDrawDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DRAW_REWARD_URL, rewardUrl);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "SmallTargetVersion4LotteryDrawDialogFragment");
    }

}
