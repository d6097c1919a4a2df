/*
 * Shows an up/down vote pair for a topic opinion, with a net-count label and a floating result
 * icon that animates on each new vote. The constructor reads two optional backgrounds from XML
 * attributes, inflates the layout and attaches throttled click streams. Callers then call
 * initTopicOpinionVoteView to supply the listener and the starting state; clicks have no effect
 * until that listener is set. Each accepted click updates the counts and selection, keeping at
 * most one button selected, redraws through bindVoteData and reports the new state with a
 * click-type code to the listener.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.VibrateUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * @description 话题论点点赞
 */
public class TopicOpinionVoteView extends ConstraintLayout {
    /**
     * Click-type codes sent as the last argument of onVote. Confirm means the pressed button was
     * unselected before the click and is now selected; cancel means it was selected and is now
     * cleared.
     */
    public static final int CLICK_LIKE_CONFIRM = 1;
    public static final int CLICK_LIKE_CANCEL = 2;
    public static final int CLICK_DISLIKE_CONFIRM = 3;
    public static final int CLICK_DISLIKE_CANCEL = 4;
    private AppCompatImageView mIvVoteResult;
    private AppCompatImageView mIvUp;
    private AppCompatImageView mIvDown;
    private AppCompatTextView mTvVoteQty;
    private LinearLayoutCompat mLlVote;
    private View mViewDivider;
    /**
     * Local copies of the counts. The click handlers adjust them by one, and bindVoteData
     * overwrites them with whatever it is given.
     */
    private long mLikeCount;
    private long mDislikeCount;
    /**
     * Optional backgrounds read from XML. When an attribute is absent the drawable stays null and
     * the layout's own background is kept.
     */
    private Drawable mBackgroundDrawable;
    private Drawable mDividerViewBackgroundDrawable;
    private OnTopicOpinionVoteListener mVoteListener;

    public TopicOpinionVoteView(Context context) {
        this(context, null);
    }

    public TopicOpinionVoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicOpinionVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read before initView because initView applies the two drawables.
        // Recycling releases the TypedArray once both values are taken.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopicOpinionVoteView, defStyleAttr, 0);
        mBackgroundDrawable = typedArray.getDrawable(R.styleable.TopicOpinionVoteView_vote_view_background);
        mDividerViewBackgroundDrawable = typedArray.getDrawable(R.styleable.TopicOpinionVoteView_divider_view_background);
        typedArray.recycle();
        initView(context);
        initListener();
    }

    /**
     * 初始化topicOpinionVoteView 设置投票监听、绑定数据
     *
     * @param isVoted            是否点亮点赞按钮 true -是 false -否
     * @param isVotedOpposite    是否点亮点踩按钮 true -是 false -否
     * @param voteUpCount        支持人数
     * @param voteDownCount      不支持人数
     * @param onVoteListener     投票结果返回
     */
    public void initTopicOpinionVoteView(boolean isVoted, boolean isVotedOpposite,
                                         long voteUpCount, long voteDownCount,
                                         OnTopicOpinionVoteListener onVoteListener) {
        // The listener is stored before binding. Both click handlers return early while it is
        // null.
        this.mVoteListener = onVoteListener;
        bindVoteData(isVoted, isVotedOpposite, voteUpCount, voteDownCount);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_topic_opinion_vote, this);
        mLlVote = view.findViewById(R.id.ll_vote);
        mIvUp = view.findViewById(R.id.iv_up);
        mViewDivider = view.findViewById(R.id.view_divider);
        mIvDown = view.findViewById(R.id.iv_down);
        mIvVoteResult = view.findViewById(R.id.iv_vote_result);
        mTvVoteQty = view.findViewById(R.id.tv_vote_qty);
        if (mBackgroundDrawable != null) {
            mLlVote.setBackground(mBackgroundDrawable);
        }
        if (mDividerViewBackgroundDrawable != null) {
            mViewDivider.setBackground(mDividerViewBackgroundDrawable);
        }
    }

    private void initListener() {
        // throttleFirst lets only the first click in each 500 ms window through. For example, taps
        // at 0, 200 and 600 ms are handled at 0 and 600 only.
        RxView.clicks(mIvUp)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (mIvUp == null || mIvDown == null || mVoteListener == null) {
                            return;
                        }
                        // A logged-out user is sent to the register guide, and no count, selection
                        // or listener call changes.
                        if (!UserService.getInstance().isLoggedIn()) {
                            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivityByFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            return;
                        }
                        boolean isUpAlreadyClick = mIvUp.isSelected();
                        boolean isDownAlreadyClick = mIvDown.isSelected();
                        // Worked example with likes 10 and dislikes 4. If up is already selected,
                        // likes become 9 (a cancel). If down is selected instead, likes become 11
                        // and dislikes 3, because switching removes the opposite vote.
                        mLikeCount = isUpAlreadyClick ? mLikeCount - 1 : mLikeCount + 1;
                        mDislikeCount = isDownAlreadyClick ? mDislikeCount - 1 : mDislikeCount;
                        mIvUp.setSelected(!isUpAlreadyClick);
                        if (!isUpAlreadyClick) {
                            //震动一次
                            VibrateUtils.vibrate(50);
                            // The icon variant depends on whether this click switches over from a
                            // down vote.
                            int resId = isDownAlreadyClick ?
                                    R.mipmap.icon_topic_opinion_vote_up_2 : R.mipmap.icon_topic_opinion_vote_up_1;
                            mIvVoteResult.setImageResource(resId);
                            makeAnim();
                        }
                        // Clearing the other button keeps the two votes exclusive. bindVoteData
                        // then re-applies the selection and redraws the label from the updated
                        // counts.
                        mIvDown.setSelected(false);
                        bindVoteData(mIvUp.isSelected(), mIvDown.isSelected(), mLikeCount, mDislikeCount);
                        // The click type is taken from the state before the click, so a second tap
                        // on a selected button reports a cancel.
                        int clickType = isUpAlreadyClick ? CLICK_LIKE_CANCEL : CLICK_LIKE_CONFIRM;
                        handleClick(clickType);
                    }
                });

        RxView.clicks(mIvDown)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (mIvUp == null || mIvDown == null || mVoteListener == null) {
                            return;
                        }
                        if (!UserService.getInstance().isLoggedIn()) {
                            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivityByFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            return;
                        }
                        boolean isUpAlreadyClick = mIvUp.isSelected();
                        boolean isDownAlreadyClick = mIvDown.isSelected();
                        // Mirror of the up handler. With likes 10 and dislikes 4 and up selected,
                        // a down click gives likes 9 and dislikes 5.
                        mDislikeCount = isDownAlreadyClick ? mDislikeCount - 1 : mDislikeCount + 1;
                        mLikeCount = isUpAlreadyClick ? mLikeCount - 1 : mLikeCount;
                        mIvDown.setSelected(!isDownAlreadyClick);
                        if (!isDownAlreadyClick) {
                            //震动一次
                            VibrateUtils.vibrate(50);
                            // The icon variant depends on whether this click switches over from an
                            // up vote.
                            int resId = isUpAlreadyClick ?
                                    R.mipmap.icon_topic_opinion_vote_down_2 : R.mipmap.icon_topic_opinion_vote_down_1;
                            mIvVoteResult.setImageResource(resId);
                            makeAnim();
                        }
                        mIvUp.setSelected(false);
                        bindVoteData(mIvUp.isSelected(), mIvDown.isSelected(), mLikeCount, mDislikeCount);
                        // The click type is taken from the selection before the click.
                        int clickType = isDownAlreadyClick ? CLICK_DISLIKE_CANCEL : CLICK_DISLIKE_CONFIRM;
                        handleClick(clickType);
                    }
                });
    }

    /**
     * Stores the counts so later clicks build on them, then sets the buttons. If both flags are
     * true, isVoted wins and down is cleared.
     */
    private void bindVoteData(boolean isVoted, boolean isVotedOpposite, long voteUpCount, long voteDownCount) {
        if (mIvUp == null || mIvDown == null) {
            return;
        }
        mLikeCount = voteUpCount;
        mDislikeCount = voteDownCount;
        if (isVoted) {
            mIvUp.setSelected(true);
            mIvDown.setSelected(false);
        } else {
            mIvUp.setSelected(false);
            mIvDown.setSelected(isVotedOpposite);
        }
        setVoteQtyInfo(voteUpCount, voteDownCount);
    }

    private void setVoteQtyInfo(long upCount, long downCount) {
        // The label shows up minus down, formatted by TextUtils. With 12 up and 5 down it shows
        // the formatted 7; with 3 up and 8 down it shows "-" before the formatted 5; with equal
        // counts it shows fixed text.
        if (upCount - downCount > 0) {
            String qty = TextUtils.formatStandardCountText(upCount - downCount);
            mTvVoteQty.setText(qty);
        } else if (upCount - downCount < 0) {
            String qty = TextUtils.formatStandardCountText(Math.abs(upCount - downCount));
            mTvVoteQty.setText("-" + qty);
        } else {
            mTvVoteQty.setText("赞同");
        }

    }

    /**
     * Reports the state after the click. The handlers call this after bindVoteData, so the
     * reported values match what is displayed.
     */
    private void handleClick(int clickType) {
        if (mVoteListener != null) {
            mVoteListener.onVote(mIvUp.isSelected(), mIvDown.isSelected(), mLikeCount, mDislikeCount, clickType);
        }
    }

    /**
     * Makes the result icon visible and starts it drifting upward by 1.2 times its own height
     * while fading in.
     */
    private void makeAnim() {
        if (mIvVoteResult == null) {
            return;
        }
        mIvVoteResult.setVisibility(VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.2f);
        // Only the translate and alpha animations are added to the set below.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Passing true makes the children use the set's decelerate interpolator. The set's 600 ms
        // duration is also applied to each child.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(600);
        // Both empty callbacks are required by the listener interface; only the end of the
        // animation matters here.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIvVoteResult == null) {
                    return;
                }
                // Hiding the icon when the animation ends stops it from remaining on screen at its
                // starting position.
                mIvVoteResult.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvVoteResult.startAnimation(animationSet);
    }

    /**
     * Callback for vote changes. It receives both selections, both counts and one of the four
     * click-type codes after every accepted click.
     */
    public interface OnTopicOpinionVoteListener {
        /**
         * 投票监听
         *
         * @param isAlreadyVote         是否点赞支持
         * @param isAlreadyVoteOpposite 是否点赞不支持
         * @param voteUpCount           点赞量（支持）
         * @param voteDownCount         点赞量（不支持）
         * @param clickType             return 1 - CLICK_LIKE_CONFIRM-确认点赞  return 2 - CLICK_LIKE_CANCEL-取消点赞
         *                              return 3 - CLICK_DISLIKE_CONFIRM-确认不点赞 return 4 - CLICK_DISLIKE_CANCEL-取消不点赞
         */
        void onVote(boolean isAlreadyVote,
                    boolean isAlreadyVoteOpposite,
                    long voteUpCount,
                    long voteDownCount,
                    int clickType);

    }
}
