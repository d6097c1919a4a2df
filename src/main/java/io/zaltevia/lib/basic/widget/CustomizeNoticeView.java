/*
 * Shows a notification banner that slides in, hides itself after a delay, and can be swiped up or
 * tapped. setData is the entry point: it fills the title, text and icon from the model, starts the
 * slide-in, schedules the auto-hide through mHideHandler, installs the touch handling and stores
 * the model's timestamp under a per-user key. The touch handler cancels the pending auto-hide. An
 * upward drag slides the banner out, and a tap opens the model's jump url through JumpManager.
 * Every way out ends with mListener.hideView, so the holder can remove the view.
 */
package io.zaltevia.lib.basic.widget;

import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.model.TopNotificationInfoModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

/**
 * 文件描述：通用推送banner
 */
public class CustomizeNoticeView extends FrameLayout {
    /**
     * 副标题
     */
    @BindView(R2.id.layout_customize_notice_tv_sub_title)
    public AppCompatTextView mTvSubTitle;
    /**
     * 标题
     */
    @BindView(R2.id.layout_customize_notice_tv_title)
    public AppCompatTextView mTvTitle;
    /**
     * 图标
     */
    @BindView(R2.id.layout_customize_notice_iv_img)
    public AppCompatImageView mIvImg;
    /**
     * 主布局
     */
    @BindView(R2.id.layout_customize_notice_ll_all_layout)
    public LinearLayoutCompat mLlAllLayout;
    /**
     * 通知数据
     */
    private TopNotificationInfoModel mModel;
    /**
     * 移动距离
     */
    private int mMoveDistance;
    /**
     * 移入动画时长
     */
    private int mInPlayTime = 1000;
    /**
     * 移出动画时长
     */
    private int mOutPlayTime = 1000;
    /**
     * 移出延迟时长
     */
    private int mDelayTime = 6000;
    /**
     * activity
     */
    private AppCompatActivity mActivity;

    /**
     * Set by the screen whose frame holds this view, so it goes with the view.
     */
    private CustomizeNoticeListener mListener;

    /**
     * Created with the current thread's Looper, so the view must be built on a thread that has
     * one, normally the main thread.
     */
    private final Handler mHideHandler = new Handler();

    /**
     * A single shared instance, so that removeCallbacks in the touch handler can cancel the
     * scheduled auto-hide.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideView();
        }
    };


    public CustomizeNoticeView(AppCompatActivity activity) {
        this(activity, null);
    }

    public CustomizeNoticeView(AppCompatActivity activity, @Nullable AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    /**
     * The activity is kept for JumpManager when the banner is tapped.
     */
    public CustomizeNoticeView(AppCompatActivity activity, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        this.mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_customize_notice, this);
        ButterKnife.bind(this, view);

        // Slide distance is 45dp + 76dp = 121dp, converted to pixels for the current screen
        // density.
        mMoveDistance = DensityUtil.dpToPx(getContext(), 45) +
                DensityUtil.dpToPx(getContext(), 76);
    }


    private void showView(){
        // The positive distance slides the layout in over mInPlayTime.
        AnimationUtils.scrollY(mLlAllLayout, mMoveDistance, mInPlayTime);
    }

    private void hideView(){
        // The same distance with the sign flipped slides the layout back out.
        AnimationUtils.scrollY(mLlAllLayout, -mMoveDistance, mOutPlayTime);
        // The listener is told only after mOutPlayTime, so the slide-out has time to finish before
        // the holder removes the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.hideView();
                }
            }
        }, mOutPlayTime);
    }

    /**
     * Runs hideView after mDelayTime (6 seconds) unless a touch release cancels it first.
     */
    private void delayHide(){
        mHideHandler.postDelayed(mHideRunnable, mDelayTime);
    }

    /**
     * Reads mModel without a null check; it is only called from setData after the model was
     * checked.
     */
    private void initData(){
        mTvTitle.setText(mModel.getTitle());
        mTvSubTitle.setText(mModel.getContent());

        // If the model has no icon, no image is loaded and the image view keeps its earlier
        // content.
        if (StringUtil.isNotEmpty(mModel.getIcon())) {
            Picasso.get().load(mModel.getIcon()).into(mIvImg);
        }
    }

    /**
     * setOnTouchListener replaces any earlier listener, so each setData call starts with a fresh
     * start point and a cleared drag flag.
     */
    private void initTouchListener(){
        mLlAllLayout.setOnTouchListener(new OnTouchListener() {

            private float mStartY;
            private boolean mIsMove;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStartY = event.getY();
                        mIsMove = false;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The banner moves only when the finger has gone up by more than 10dp from
                        // the press point. Example: a press at y=200 and a move to y=150 is a 50px
                        // upward move; once that is past the threshold, the banner moves up by the
                        // 50px difference.
                        if (mStartY - event.getY() > DensityUtil.dpToPx(BaseLibApplication.getApplication(), 10)) {
                            CustomizeNoticeView.this.setTranslationY(CustomizeNoticeView.this.getY() + (event.getY() - mStartY));
                            mIsMove = true;
                        }
                        break;


                    case MotionEvent.ACTION_UP:
                        // Any release cancels the auto-hide, so the banner does not run its hide a
                        // second time.
                        mHideHandler.removeCallbacks(mHideRunnable);
                        if (mIsMove) {
                            hideView();
                            if (mModel!=null){
                                SensorDataWrapper.appPopupBannerClick("下拉banner", "隐藏下拉banner",
                                        "" + mModel.getTimestamp(),
                                        mModel.getTitle(), mModel.getJumpUrl());
                            }
                        } else {

                            // A tap hides the layout at once, with no slide, and tells the
                            // listener directly instead of going through hideView.
                            if (mModel != null) {
                                JumpManager.getInstance().jump(mActivity, mModel.getJumpUrl());
                                mLlAllLayout.setVisibility(GONE);
                                if (mListener != null) {
                                    mListener.hideView();
                                }

                                SensorDataWrapper.appPopupBannerClick("下拉banner", "隐藏下拉banner",
                                        "" + mModel.getTimestamp(),
                                        mModel.getTitle(), mModel.getJumpUrl());
                            }
                        }
                        break;
                }

                // Returns true for every event, so the layout keeps receiving the move and release
                // that follow a press.
                return true;
            }
        });
    }

    public void setListener(CustomizeNoticeListener listener) {
        mListener = listener;
    }

    /**
     * Its hideView does nothing by default, so subclasses override only what they need.
     */
    public abstract static class CustomizeNoticeListener{
        public void hideView(){

        }
    }

    public void setData(TopNotificationInfoModel model){
        mModel = model;
        // A null model stores the null but leaves the current content, visibility and timers
        // unchanged.
        if (mModel == null) {
            return;
        }
        // Shows the layout again, since a tap earlier set it to GONE.
        mLlAllLayout.setVisibility(VISIBLE);

        initData();
        showView();
        delayHide();
        initTouchListener();
        SensorDataWrapper.appPopupBannerView("下拉banner", "" + mModel.getTimestamp(),
                mModel.getTitle(), mModel.getJumpUrl());
        // Saves the banner's timestamp in the zaltevia_normal store under "SP_45_" followed by the
        // current user's id.
        SharePreferencesUtil.getInstance().putString(BaseLibApplication.getApplication(), "zaltevia_normal",  "SP_45_" + UserService.getInstance().getUserBean().getUid(), "" +model.getTimestamp());

    }
}
