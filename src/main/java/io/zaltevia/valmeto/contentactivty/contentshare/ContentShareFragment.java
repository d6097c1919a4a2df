/*
 * Shows a dialog with today's date, a day count and a learn count, plus close and share actions.
 * launch packs its arguments into a Bundle and adds the fragment. onCreateView binds the views and
 * reads those arguments before initView fills the texts. onResume sets the orientation and sizes
 * the root to the screen. Closing either dismisses at once or, while a saved config flag is unset,
 * first plays a shrink-and-move animation. Sharing opens the poster fragment instead.
 */
package io.zaltevia.valmeto.contentactivty.contentshare;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.system.SystemUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.contentactivty.poster.PosterCodeFragment;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.event.ScreenOrientationEvent;
import io.zaltevia.lib.basic.interfaces.ContentShareFragmentListener;
import io.zaltevia.lib.basic.ubt.UBT;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import org.greenrobot.eventbus.EventBus;

public class ContentShareFragment extends SkeletonBaseDialogFragment {
    /**
     * Bundle keys written by launch and read back in onCreateView, so both places must use the
     * same constant.
     */
    public static final String CONTENT_SHARE_MODEL = "CONTENT_SHARE_MODEL";
    public static final String FRAGMENT_ID = "FRAGMENT_ID";
    public static final String BOOK_TITLE = "BOOK_TITLE";
    public static final String BOOK_ID = "BOOK_ID";
    public static final String PROJECT_TYPE = "PROJECT_TYPE";
    public static final String ANIMATOR_STOP_X_OFFSET = "ANIMATOR_STOP_X_OFFSET";
    public static final String ANIMATOR_STOP_Y_OFFSET = "ANIMATOR_STOP_Y_OFFSET";
    public static final String IS_FULL_SCREEN = "IS_FULL_SCREEN";
    /**
     * Target scale of the close animation: the content shrinks from 1 to a tenth of its size.
     */
    private static final float mScaleRate = 0.1f;
    /**
     * Milliseconds used both for the animation length and for the delay before dismissal after it
     * ends, so an animated close takes about 1000 ms in all.
     */
    private static final int mAnimatorDuration = 500;
    @BindView(R.id.iv_head)
    public AppCompatImageView mIvHead;
    @BindView(R.id.ll_content)
    public LinearLayoutCompat mLlContent;
    @BindView(R.id.iv_close)
    public AppCompatImageView mIvClose;
    @BindView(R.id.tv_date)
    public AppCompatTextView mTvDate;
    @BindView(R.id.tv_join_day)
    public AppCompatTextView mTvJoinDay;
    @BindView(R.id.tv_learn_count)
    public AppCompatTextView mTvLearnCount;
    @BindView(R.id.cl_root)
    public ConstraintLayout mClRoot;
    private Unbinder unbinder;
    /**
     * Set in onAttach by casting the host context, so a host that does not implement the interface
     * fails there with ClassCastException.
     */
    private ContentShareFragmentListener mListener;
    private ContentShareModel mModel;
    private long mFragmentId;
    /**
     * Pixel offsets the content moves to during the close animation, starting from 0.
     */
    private int mStopXOffset, mStopYOffset;
    private boolean mIsFullScreen;
    private long mBookId;
    private int mProjectType;
    private String mBookTitle;
    /**
     * Runs the delayed dismissal after the close animation. onDestroyView clears its pending
     * callbacks.
     */
    private final Handler mHandler = new Handler();

    private void initView() {
        // Shows the current time at render, formatted as four-digit year, month and day separated
        // by slashes.
        mTvDate.setText(CalendarUtils.getFormatTime(System.currentTimeMillis(), "yyyy/MM/dd"));
        // The day number is formatted into the string resource, and TextUtils then styles it at
        // size 24 in the highlight colour. mModel must already be set, which is why initView runs
        // only after the arguments are read.
        mTvJoinDay.setText(TextUtils.setNumSizeAndColor(getActivity(), String.format(getString(R.string.join_day), String.valueOf(mModel.numberOfDay)), 24, R.color.color_FAAF00, false));
        mTvLearnCount.setText(TextUtils.setNumSizeAndColor(getActivity(), String.format(getString(R.string.learn_count), String.valueOf(mModel.count)), 24, R.color.color_FAAF00, false));
    }

    /**
     * Arguments travel in the Bundle that Fragment.instantiate attaches to the fragment.
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state.
     */
    public static void launch(FragmentActivity activity, ContentShareModel model, long fragmentId, int stopXOffset, int stopYOffset, boolean isFullScreen, long bookId, int projectType, String bookTitle) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTENT_SHARE_MODEL, model);
        bundle.putLong(FRAGMENT_ID, fragmentId);
        bundle.putInt(ANIMATOR_STOP_X_OFFSET, stopXOffset);
        bundle.putInt(ANIMATOR_STOP_Y_OFFSET, stopYOffset);
        bundle.putLong(BOOK_ID, bookId);
        bundle.putBoolean(IS_FULL_SCREEN, isFullScreen);
        bundle.putInt(PROJECT_TYPE, projectType);
        bundle.putString(BOOK_TITLE, bookTitle);

        ContentShareFragment contentShareFragment = (ContentShareFragment)
                Fragment.instantiate(activity, ContentShareFragment.class.getName(), bundle);
        fragmentManager.beginTransaction()
                .add(contentShareFragment, ContentShareFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void updateView() {
        int screenHeight;
        // Full screen sets FLAG_FULLSCREEN on the dialog window and requests landscape. Otherwise
        // the flag is cleared and portrait is requested, so every call re-applies the mode stored
        // in mIsFullScreen.
        if (mIsFullScreen) {
            //隐藏状态栏，强制横屏
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //竖屏
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //根布局设为屏幕尺寸
        int screenWidth = SystemUtil.getScreenWidth(getActivity());
        screenHeight = SystemUtil.getScreenHeight(getActivity());
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        mClRoot.setLayoutParams(rootLayoutParams);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mListener = ((ContentShareFragmentListener) context);
    }

    @OnClick({R.id.iv_close, R.id.cl_root})
    public void onClickClose() {
        // The close click is logged before the code decides how to close.
        UBT.contentShareCloseClick();
        CustomEventSender.saveShareCloseEvent(
                "11",
                "",
                StringUtil.makeSafe(mFragmentId),
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        );
        // The animation plays only while the config flag is false. startAnimation sets the flag
        // once the animation ends, so later closes dismiss immediately and notify the listener.
        if (!AppConfigManager.getInstance().getBoolean("CONTENT_SHARE_ANIMATION_VIEWED", false)) {
            startAnimation();
        } else {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onContentShareClose();
            }
        }
        // Runs on both paths, even while the animated dismissal is still pending.
        OtherPopStatusUtils.setPopStatusFalse();
    }

    @OnClick(R.id.tv_share)
    public void onClickShare() {
        UBT.contentShareOpenClick();
        CustomEventSender.saveShareClickEvent(
                "11",
                StringUtil.makeSafe(mBookId),
                StringUtil.makeSafe(mFragmentId),
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        );

        // 打开海报界面
        EventBus.getDefault().post(new ScreenOrientationEvent(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        FragmentActivity activity = getActivity();
        // Without an activity the poster cannot be launched, so the dialog only closes.
        if (activity == null) {
            dismissAllowingStateLoss();
            return;
        }
        // 完结点击打点
        if (mProjectType == ProjectResourceHelper.ProjectTypeValue.BOOK_365) {
            SensorDataWrapper.appShareClick("完播弹框", StringUtil.makeSafe(mBookId),
                    mBookTitle);
        } else if (mProjectType == ProjectResourceHelper.ProjectTypeValue.FEIFAN) {
            SensorDataWrapper.appShareClick("非凡完播弹框", StringUtil.makeSafe(mBookId),
                    mBookTitle);
        }

        // Passes this fragment's class name along with the book and fragment data, then dismisses
        // this dialog so only the poster stays.
        PosterCodeFragment.launch(activity, mFragmentId, getClass().getName(), mProjectType, mBookId, mBookTitle, "11");
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_content_share, container, false);
        // Binding must come before initView, which writes into the bound text views.
        unbinder = ButterKnife.bind(this, view);
        // Marks a pop-up as showing. onClickClose sets the status back to false.
        OtherPopStatusUtils.setPopStatusTrue();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mModel = (ContentShareModel) arguments.getSerializable(CONTENT_SHARE_MODEL);
            mFragmentId = arguments.getLong(FRAGMENT_ID);
            mBookId = arguments.getLong(BOOK_ID);
            mStopXOffset = arguments.getInt(ANIMATOR_STOP_X_OFFSET);
            mStopYOffset = arguments.getInt(ANIMATOR_STOP_Y_OFFSET);
            mIsFullScreen = arguments.getBoolean(IS_FULL_SCREEN);
            // A missing project type reads as -1 and matches neither branch in onClickShare.
            mProjectType = arguments.getInt(PROJECT_TYPE, -1);
            mBookTitle = arguments.getString(BOOK_TITLE);
        }
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed dismissal from startAnimation so it cannot fire after the views are
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that orientation and root size follow mIsFullScreen after the
        // dialog returns to the foreground.
        updateView();
    }

    public void startAnimation() {
        AnimatorSet set = new AnimatorSet();
        // Four animators run together on the content. It scales in X and Y from 1 to 0.1 and
        // translates from 0 to the stored offsets, each over 500 ms with no start delay.
        set.play(AnimationUtils.scale(mLlContent, "scaleX", 1, mScaleRate, mAnimatorDuration, 0))
                .with(AnimationUtils.scale(mLlContent, "scaleY", 1, mScaleRate, mAnimatorDuration, 0))
                .with(AnimationUtils.translationX(mLlContent, 0, mStopXOffset, mAnimatorDuration, 0))
                .with(AnimationUtils.translationY(mLlContent, 0, mStopYOffset, mAnimatorDuration, 0));
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A dialog closed during the animation neither dismisses again nor reports a close.
                if (getView() == null) {
                    return;
                }
                // Waits another 500 ms after the animation before dismissing and notifying the
                // listener.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                        if (mListener != null) {
                            mListener.onContentShareClose();
                        }
                    }
                }, mAnimatorDuration);
                // The flag is set only when the animation ends with the view still present. An
                // animation cut short by closing the dialog therefore plays again on the next
                // close.
                AppConfigManager.getInstance().setConfig("CONTENT_SHARE_ANIMATION_VIEWED", true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Hiding the close button and disabling the root at the start stops another click
                // from starting a second animation.
                mIvClose.setVisibility(View.GONE);
                mClRoot.setEnabled(false);
            }
        });
        set.start();
    }

}
