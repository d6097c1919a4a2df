/*
 * A sort-filter panel inflated from a layout: three radio buttons map to sort codes 0 (可赠送), 1
 * (已赠送) and 2 (已失效). The group's change listener turns the checked id into a code for
 * SelectCommitListener, and selectSort and getUnitLabel map codes back to a button or a label. Any
 * code other than 0 or 1 is treated as 2 in every mapping. selectSort goes through
 * RadioGroup.check, so it also reaches onSelected when the checked button changes.
 * hideWithAnimation slides the panel up, then sets it to GONE and calls DismissListener, using the
 * hiding flag to ignore repeat calls while the slide runs.
 */
package io.zaltevia.valmeto.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.baselibrary.utils.DensityUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.utils.AnimationUtils;

public class GiftCardUnitSelectorView extends FrameLayout {

    /**
     * Distance in dp the panel slides up when hiding, converted to pixels at call time.
     */
    private static final int OFFSET_DP = 73;

    private Context context;

    /**
     * True only between starting the hide animation and its onAnimationEnd.
     */
    private boolean hiding;

    RadioButton canSendButton;
    RadioButton alreadySendButton;
    RadioButton alreadyDisableButton;
    RadioGroup sortGroup;
    ConstraintLayout statusLayout;

    SelectCommitListener selectCommitListener;
    DismissListener dismissListener;

    public interface SelectCommitListener {
        void onSelected(int sort);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public GiftCardUnitSelectorView(@NonNull Context context) {
        this(context, null);
    }

    public GiftCardUnitSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public GiftCardUnitSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        //初始化view
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gift_card_unit_selector,this);
        // The listener only reports the click to instrumentation, but setting one makes the panel
        // clickable, so taps on it are consumed rather than passed to views behind it.
        view.setOnClickListener(new OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        canSendButton = view.findViewById(R.id.sort_can_send);
        alreadySendButton = view.findViewById(R.id.sort_already_send);
        alreadyDisableButton = view.findViewById(R.id.sort_already_disable);
        sortGroup= view.findViewById(R.id.group_sort);
        statusLayout = view.findViewById(R.id.cl_layout_status);

        //设置相关事件
        bindListeners();

    }

    private void bindListeners() {
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // With no listener set, checked changes are ignored.
                if(null != selectCommitListener) {
                    //可赠送
                    if(checkedId == R.id.sort_can_send){
                        selectCommitListener.onSelected(0);
                    }else if(checkedId == R.id.sort_already_send) { //已赠送
                        selectCommitListener.onSelected(1);
                    }else { //已失效
                        selectCommitListener.onSelected(2);
                    }
                }
            }
        });
    }

    public void selectSort(int sort) {
        sortGroup.check(getSortViewId(sort));
    }

    /**
     * Uses the same mapping as the change listener, so selectSort(n) reports n again for 0, 1 and
     * 2.
     */
    private int getSortViewId(int sort) {
        if(sort == 0){
            return R.id.sort_can_send;
        }else if(sort == 1) {
            return R.id.sort_already_send;
        }else {
            return R.id.sort_already_disable;
        }
    }

    /**
     * Same code-to-item mapping as getSortViewId, returning the matching label string.
     */
    public String getUnitLabel(int sort) {
        if(sort == 0){
            return getResources().getString(R.string.giftcard_unit_cansend);
        }else if(sort == 1) {
            return getResources().getString(R.string.giftcard_unit_already_send);
        }else {
            return getResources().getString(R.string.giftcard_unit_already_disable);
        }
    }

    public void setOnSelectCommitLister(SelectCommitListener lister) {
        this.selectCommitListener = lister;
    }

    public void setOnDismissListener(DismissListener lister) {
        this.dismissListener = lister;
    }

    public void hideWithAnimation() {
        if(getVisibility() == View.VISIBLE && !hiding) {
            // This does nothing unless the view is visible and not already hiding. The view becomes GONE, and the dismiss
            // listener fires, only once the slide animation ends, not when it starts.
            ObjectAnimator animator = AnimationUtils.translationYAnimator(this, 0, -DensityUtils.dpToPx(getContext(), OFFSET_DP), 100, 0);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hiding = false;
                    GiftCardUnitSelectorView view = GiftCardUnitSelectorView.this;
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility((View) view, View.GONE);
                    if(null != dismissListener) {
                        dismissListener.onDismiss();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Set before start so that a call made while the animation is starting is already
            // rejected by the guard above.
            hiding = true;
            animator.start();
        }
    }

    /**
     * Example: 3 shows the can-send label followed by "·3"; 0 or a negative count shows the bare
     * label.
     */
    public void setSendCount(int sendCount) {
        if (sendCount <= 0) {
            canSendButton.setText(getResources().getString(R.string.giftcard_unit_cansend));
        } else {
            canSendButton.setText(getResources().getString(R.string.giftcard_unit_cansend) + "·" + sendCount);
        }
    }
}
