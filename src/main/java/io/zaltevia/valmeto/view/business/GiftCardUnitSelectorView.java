/*
 * Inflates a three-choice radio selector (positions 0, 1 and 2) into itself and reports each
 * change of choice to an OnSelectCommitListener as its position. show(position) selects a button
 * through the RadioGroup, so programmatic selection reaches the listener through the same change
 * callback as a tap. setSendCount rewrites the first button's label with a count. dismiss slides
 * the panel up by VIEW_HEIGHT dp, then hides it and notifies OnDismissListener; mHiding, shared
 * between dismiss and the animation's end callback, keeps a second dismiss from starting another
 * slide.
 */
package io.zaltevia.valmeto.view.business;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zaltevia.baselibrary.utils.AnimationUtils;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.valmeto.R;
import io.reactivex.annotations.NonNull;

/**
 * 礼品卡组selector的view
 */
public class GiftCardUnitSelectorView extends FrameLayout {

    /**
     * Height in dp; dismiss converts it to pixels for the slide distance.
     */
    private static final int VIEW_HEIGHT = 73;
    private Context mContext;
    /**
     * True from the start of a dismiss slide until its end callback.
     */
    private boolean mHiding;

    public AppCompatRadioButton mCanSend;//可赠
    public AppCompatRadioButton mAlreadySend;//已赠送
    public AppCompatRadioButton mAlreadyDisable;//已失效
    public RadioGroup mGroupLearning;
    public ConstraintLayout mClLearning;

    public GiftCardUnitSelectorView( @NonNull Context context) {
        this(context, null, 0);
    }

    public GiftCardUnitSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftCardUnitSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        // With this as the root, the layout is attached to this view and inflate returns this
        // view, so the click listener and lookups below act on the selector itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gift_card_unit_selector, this);
        // 拦截点击，避免穿透到下层
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.mCanSend = (AppCompatRadioButton) view.findViewById(R.id.sort_can_send);
        this.mAlreadySend = (AppCompatRadioButton) view.findViewById(R.id.sort_already_send);
        this.mAlreadyDisable = (AppCompatRadioButton) view.findViewById(R.id.sort_already_disable);
        this.mGroupLearning = (RadioGroup) view.findViewById(R.id.group_sort);
        this.mClLearning = (ConstraintLayout) view.findViewById(R.id.cl_layout_status);

        // Must run after mGroupLearning is assigned above.
        initView();
    }

    private void initView() {
        //单选切换
        mGroupLearning.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any id other than the first two buttons, including -1 when the check is cleared,
                // is reported as 2.
                if(mListener != null){
                    if(i == R.id.sort_can_send){
                        mListener.onSelect(0);
                    }else if(i == R.id.sort_already_send){
                        mListener.onSelect(1);
                    }else{
                        mListener.onSelect(2);
                    }
                }
            }
        });
    }

    /**
     * Any position other than 0 or 1, negative or larger, maps to the third button.
     */
    private int getSelIdByPosition(int position){
        if(position == 0){
            return R.id.sort_can_send;
        }else if(position == 1){
            return R.id.sort_already_send;
        }
        return R.id.sort_already_disable;
    }

    /**
     * Same mapping as getSelIdByPosition: positions other than 0 and 1 get the third label.
     */
    public String getTextByPosition(int position){
        if(position == 0){
            return getResources().getString(R.string.giftcard_unit_cansend);
        }else if(position == 1){
            return getResources().getString(R.string.giftcard_unit_already_send);
        }
        return getResources().getString(R.string.giftcard_unit_already_disable);
    }

    /**
     * Checking the button that is already checked fires no change callback, so the listener is not
     * called again.
     */
    public void show(int position) {
        mGroupLearning.check(getSelIdByPosition(position));
    }
    /**
     * Zero or negative counts show the bare label; 3 shows the label followed by "·3".
     */
    public void setSendCount(int sendCount){
        if(sendCount <= 0)
            mCanSend.setText(getResources().getString(R.string.giftcard_unit_cansend));
        else
            mCanSend.setText(getResources().getString(R.string.giftcard_unit_cansend) + "·" + sendCount);
    }

    public void dismiss() {
        // GONE or INVISIBLE views, or one already sliding away, are left alone, and onDismiss is
        // not called.
        if (getVisibility() == VISIBLE && !mHiding) {
            //使用属性动画，从上面收回来
            ObjectAnimator animator = AnimationUtils.translationY(this, 0, -DensityUtil.dpToPx(getContext(), VIEW_HEIGHT), 100, 0);

            // Cancelling an animator also calls onAnimationEnd, so a cancelled slide still hides
            // the view and notifies.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    // Cleared before hiding so a later dismiss, after the view is shown again, can
                    // run.
                    mHiding = false;
                    setVisibility(GONE);
                    if (mDismissListener != null) {
                        mDismissListener.onDismiss();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // Set before start so a call made while the slide is running is ignored.
            mHiding = true;
            animator.start();
        }
    }

    /**
     * Both listeners are public fields; the setters below assign the same fields.
     */
    public OnDismissListener mDismissListener;
    public OnSelectCommitListener mListener;


    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }


    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * type is 0, 1 or 2, matching the button order used by getSelIdByPosition.
     */
    public interface OnSelectCommitListener{
        void onSelect(int type);
    }

    public void setOnSelectCommitLister(OnSelectCommitListener listener){
        mListener = listener;
    }

}
