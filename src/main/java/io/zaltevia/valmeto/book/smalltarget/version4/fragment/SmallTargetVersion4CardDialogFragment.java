/*
 * Shows one of six card images in a centered dialog, either as a plain preview or as a freshly
 * drawn card with a reveal animation. initView reads the arguments, picks the image and then
 * branches. Preview mode shows the card and its buttons at once. Draw mode hides them, plays a
 * frame animation, and after a delay flips and scales the card in, bringing the buttons back when
 * that finishes. With the compose flag set, the end of the animation closes this dialog and opens
 * the lottery reminder dialog with the stored reward url. onDestroy nulls the binding, and the
 * delayed steps check for that before touching views.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.img.ImageUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.FragmentSmallTagetVersion4CardDialogBinding;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Version4 卡片弹窗
 */
public class SmallTargetVersion4CardDialogFragment extends SkeletonBaseDialogFragment {

    /**
     * These argument keys link launch and initView: launch writes them into the Bundle and
     * initView reads them back, so both sides must use the same strings.
     */
    private static final String CARD_ID = "card_id";

    private static final String DRAW_CARD = "draw_card";

    private static final String COMPOSE_CARD = "compose_card";

    public static final String DRAW_REWARD_URL = "draw_reward_url";

    private FragmentSmallTagetVersion4CardDialogBinding mBinding;

    /**
     * 卡片id
     */
    private int mCardId;

    /**
     * 是否为抽卡
     */
    private boolean mDrawCard;

    /**
     * 是否为合成
     */
    private boolean mComposeCard;

    /**
     * 合成跳转url
     */
    private String mDrawRewardUrl;

    /**
     * Optional callback run from onDismiss; it lives only in this field and is not stored in the
     * arguments.
     */
    private OnDialogDismissListener mDismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_small_taget_version4_card_dialog, container, false);
        initView();
        return mBinding.getRoot();
    }

    @Override
    public int onSetDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    public float onSetDialogDimAmount() {
        return 0.6f;
    }

    @Override
    public int onSetDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Unbinds and clears the binding so that the delayed reveal runnable and handleAnimEnd find it
     * null and return, since they can still fire after the dialog is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
    }

    /**
     * Runs the listener after the base dismissal work, for every dismissal here: close, receive, a
     * successful save, or the compose hand-off.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    /**
     * The second launch overload returns the fragment so a caller can attach this after show; the
     * listener is only read when the dialog is dismissed.
     */
    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        mDismissListener = listener;
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    /**
     * 关闭
     *
     * @param view
     */
    private void onCloseClick(View view) {
        // The page label depends on mDrawCard, so the same button reports under either the draw
        // label or the preview label.
        SensorDataWrapper.smallTargetVersion4PopClick(mDrawCard ? "抽中卡片弹窗" : "预览卡片弹窗", "点击关闭");
        dismissAllowingStateLoss();
    }

    /**
     * 开心收下
     *
     * @param view
     */
    private void onReceiveClick(View view) {
        SensorDataWrapper.smallTargetVersion4PopClick(mDrawCard ? "抽中卡片弹窗" : "预览卡片弹窗", "开心收下");
        dismissAllowingStateLoss();
    }

    /**
     * 保存相册
     */
    private void onSavePictureClick(Unit unit) throws Exception {
        // Takes Unit because RxView.clicks emits Unit for each click; only clicks that pass the
        // 500 ms throttle in initListener reach here.
        SensorDataWrapper.smallTargetVersion4PopClick(mDrawCard ? "抽中卡片弹窗" : "预览卡片弹窗", "点击保存到相册");
        handleSavePicture();
    }

    /**
     * 卡片动画播放完毕
     */
    private void handleAnimEnd() {
        // These guards cover the animator ending after onDestroy has nulled the binding, or after
        // the fragment has left its activity; the activity is needed below for the lottery launch
        // cast.
        if (mBinding == null || mBinding.tvButton == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Restores the views that handleReceiveCard hid and the clickability it turned off.
        mBinding.tvButton.setVisibility(View.VISIBLE);
        mBinding.ivClose.setVisibility(View.VISIBLE);
        mBinding.tvSavePic.setVisibility(View.VISIBLE);
        mBinding.tvButton.setClickable(true);
        mBinding.tvSavePic.setClickable(true);
        //显示合成的抽奖逻辑
        if (mComposeCard) {
            // In compose mode the card dialog is only the reveal: it closes itself right after the
            // buttons appear and passes mDrawRewardUrl to the lottery dialog.
            dismissAllowingStateLoss();
            SmallTargetVersion4LotteryDrawDialogFragment.launch((AppCompatActivity) getActivity(), mDrawRewardUrl);
        }
    }

    /**
     * 接收卡片动画
     */
    private void handleReceiveCard() {
        //隐藏按钮
        mBinding.ivClose.setVisibility(View.INVISIBLE);
        // The card, the close icon and both buttons start hidden, and both buttons are made
        // unclickable; handleAnimEnd undoes each of these steps.
        mBinding.ivCard.setVisibility(View.INVISIBLE);
        mBinding.tvButton.setVisibility(View.INVISIBLE);
        mBinding.tvSavePic.setVisibility(View.INVISIBLE);
        mBinding.tvButton.setClickable(false);
        mBinding.tvSavePic.setClickable(false);
        // The ivAnim drawable is cast to AnimationDrawable and started at once, so the layout must
        // give it a frame-animation drawable or the cast throws.
        mBinding.ivAnim.setVisibility(View.VISIBLE);
        ((AnimationDrawable) mBinding.ivAnim.getDrawable()).start();
        //卡片动画
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mBinding.ivCard, "alpha", 0f, 1f);
        // The four animators run together on ivCard: alpha goes from 0 to 1, the card flips from
        // -180 to 0 degrees about the Y axis, and both scales pass through keyframes 0.1, 0.5,
        // 0.65 and 1. The keyframes are evenly spaced over the 800 ms duration, about 267 ms per
        // step.
        ObjectAnimator animatorRotateY = ObjectAnimator.ofFloat(mBinding.ivCard, "rotationY", -180f, 0f);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(mBinding.ivCard, "scaleX", 0.1f, 0.5f, 0.65f, 1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(mBinding.ivCard, "scaleY", 0.1f, 0.5f, 0.65f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(animatorAlpha).with(animatorRotateY).with(animatorScaleX).with(animatorScaleY);
        set.setDuration(800);
        // Only the end callback is used; the buttons come back about 2000 ms after initView, that
        // is the 1200 ms delay plus the 800 ms run.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handleAnimEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The card stays hidden for 1200 ms while the frame animation plays. The runnable is not
        // removed on destroy, so it checks the binding first and only then shows the card and
        // starts the set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mBinding == null || mBinding.ivCard == null) {
                    return;
                }
                mBinding.ivCard.setVisibility(View.VISIBLE);

                set.start();
            }
        }, 1200);
    }

    /**
     * 保存图片到相册
     */
    private void handleSavePicture() {
        // Any exception in the steps below, including a drawable that is not a BitmapDrawable,
        // ends in the failure toast instead of propagating.
        try {
            // When the base class permission check returns false, the method returns with no toast
            // and the dialog stays open.
            if (!checkDownloadPermission()) {
                return;
            }
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) mBinding.ivCard.getDrawable());
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap == null) {
                ShowToast.Short(BlankJUtils.getApp(), "图片获取失败");
                return;
            }
            // The file name is IMG_ plus the time string from TimeUtils plus .jpg. The returned
            // path appears in the success toast, and only a successful save closes the dialog.
            String displayName = "IMG_" + TimeUtils.montageSystemTime() + ".jpg";
            String savePath = ImageUtil.saveBitmapToMediaStore(BlankJUtils.getApp(), bitmap, displayName);
            ShowToast.Short(BlankJUtils.getApp(), "图片已保存至：" + savePath);
            dismissAllowingStateLoss();
        } catch (Exception e) {
            ShowToast.Short(BlankJUtils.getApp(), "图片保存失败");
        }
    }

    /**
     * Maps card ids 1 to 6 to six tracking labels for the load event. Any other id, such as 0 from
     * missing arguments, falls back to the label for id 1, matching the image fallback in
     * initView.
     */
    private void handleSensroPoint(int cardId) {

        String cardName;
        switch (cardId) {
            case 1:
                cardName = "抽卡卡片-趣";
                break;
            case 2:
                cardName = "抽卡卡片-听";
                break;
            case 3:
                cardName = "抽卡卡片-书";
                break;
            case 4:
                cardName = "抽卡卡片-抽";
                break;
            case 5:
                cardName = "抽卡卡片-好";
                break;
            case 6:
                cardName = "抽卡卡片-礼";
                break;
            default:
                cardName = "抽卡卡片-趣";
        }
        SensorDataWrapper.smallTargetVersion4PopLoad(cardName);
    }


    /**
     * Close and receive use plain click listeners. The save button goes through RxView with
     * throttleFirst, so after one click any further clicks within 500 ms are dropped and a double
     * tap saves only once.
     */
    private void initListener() {
        mBinding.ivClose.setOnClickListener(this::onCloseClick);
        //开心收下
        mBinding.tvButton.setOnClickListener(this::onReceiveClick);
        //保存到相册
        RxView.clicks(mBinding.tvSavePic).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSavePictureClick);
    }

    private void initView() {
        // Without arguments every field keeps its default: id 0, both flags false and a null url,
        // which gives the card 1 image in preview mode.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCardId = arguments.getInt(CARD_ID);
            mDrawCard = arguments.getBoolean(DRAW_CARD, false);
            mComposeCard = arguments.getBoolean(COMPOSE_CARD, false);
            mDrawRewardUrl = arguments.getString(DRAW_REWARD_URL);
        }
        // Ids 2 to 6 each pick their own image; 1, 0 and any other value use the card 1 image.
        switch (mCardId) {
            case 2:
                mBinding.ivCard.setImageResource(R.mipmap.img_small_target_version4_card_2_a);
                break;
            case 3:
                mBinding.ivCard.setImageResource(R.mipmap.img_small_target_version4_card_3_a);
                break;
            case 4:
                mBinding.ivCard.setImageResource(R.mipmap.img_small_target_version4_card_4_a);
                break;
            case 5:
                mBinding.ivCard.setImageResource(R.mipmap.img_small_target_version4_card_5_a);
                break;
            case 6:
                mBinding.ivCard.setImageResource(R.mipmap.img_small_target_version4_card_6_a);
                break;
            default:
                mBinding.ivCard.setImageResource(R.mipmap.img_small_target_version4_card_1_a);
                break;
        }
        // Draw mode reports the card's own label and runs the reveal. Preview mode hides the frame
        // animation and the receive button with GONE, shows the rest at once and reports the
        // preview label.
        if (mDrawCard) {
            handleSensroPoint(mCardId);
            handleReceiveCard();
        } else {
            mBinding.ivAnim.setVisibility(View.GONE);
            mBinding.tvButton.setVisibility(View.GONE);
            mBinding.ivClose.setVisibility(View.VISIBLE);
            mBinding.ivCard.setVisibility(View.VISIBLE);
            mBinding.tvSavePic.setVisibility(View.VISIBLE);

            SensorDataWrapper.smallTargetVersion4PopLoad("预览卡片弹窗");
        }
        // Listeners are attached last in both modes, after the view state has been set.
        initListener();
    }

    /**
     * 标准样式弹窗
     *
     * @param activity
     * @param cardId
     */
    public static void launch(AppCompatActivity activity, int cardId) {
        // Preview-only launch: only the card id is stored, so mDrawCard and mComposeCard read back
        // as false.
        SmallTargetVersion4CardDialogFragment fragment = new SmallTargetVersion4CardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CARD_ID, cardId);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "SmallTargetVersion4CardDialogFragment");
    }

    /**
     * 抽卡样式弹窗
     *
     * @param activity
     * @param cardId
     * @param drawCard
     */
    public static SmallTargetVersion4CardDialogFragment launch(AppCompatActivity activity, int cardId, boolean drawCard, boolean composeCard, String rewardUrl) {
        // Returns the shown fragment so the caller can keep it, for example to set a dismiss
        // listener. composeCard only takes effect when drawCard is also true, because
        // handleAnimEnd runs only from the draw animation.
        SmallTargetVersion4CardDialogFragment fragment = new SmallTargetVersion4CardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CARD_ID, cardId);
        bundle.putBoolean(DRAW_CARD, drawCard);
        bundle.putBoolean(COMPOSE_CARD, composeCard);
        bundle.putString(DRAW_REWARD_URL, rewardUrl);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "SmallTargetVersion4CardDialogFragment");
        return fragment;
    }

}
