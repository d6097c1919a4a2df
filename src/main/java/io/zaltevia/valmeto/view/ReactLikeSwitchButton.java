/*
 * A two-option switch that inflates view_react_like_switch_button through data binding, labels its
 * ends from XML attributes and records which end is chosen. check moves the slide view to the
 * chosen end with a 200 ms animation, bolds and darkens the chosen label while greying the other,
 * then notifies the ToggleListener. The state starts at CHOOSE_START, matching the styling init
 * applies.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.databinding.ViewReactLikeSwitchButtonBinding;

public final class ReactLikeSwitchButton extends ConstraintLayout {
    /**
     * Values held in mCurrentChoose and passed to ToggleListener.onToggle.
     */
    public static final int CHOOSE_START = 0;
    public static final int CHOOSE_END = 1;

    private ViewReactLikeSwitchButtonBinding mDataBinding;
    private String mStartText;
    private String mEndText;
    private ToggleListener mToggleListener;
    private int mCurrentChoose = CHOOSE_START;

    public ReactLikeSwitchButton(Context context) {
        this(context, null);
    }

    public ReactLikeSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttrs must run before init, because init writes mStartText and mEndText into the
     * inflated labels; reversed, both labels would be set to null.
     */
    public ReactLikeSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    private void init() {
        // With attachToParent true the inflated layout becomes a child of this ConstraintLayout.
        mDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.view_react_like_switch_button,
                this,
                true
        );
        // Styles the start label as chosen to match the initial CHOOSE_START state; no slide
        // animation runs here, so the slide rests where the layout places it.
        mDataBinding.textStart.setText(mStartText);
        mDataBinding.textEnd.setText(mEndText);
        mDataBinding.textStart.setTypeface(Typeface.DEFAULT_BOLD);
        mDataBinding.textStart.setTextColor(getResources().getColor(R.color.color_030303));
        mDataBinding.textEnd.setTypeface(Typeface.DEFAULT);
        mDataBinding.textEnd.setTextColor(getResources().getColor(R.color.color_999999));
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Missing start_text or end_text attributes read as null and are replaced below with fixed
        // default labels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReactLikeSwitchButton);
        mStartText = typedArray.getString(R.styleable.ReactLikeSwitchButton_start_text);
        mEndText = typedArray.getString(R.styleable.ReactLikeSwitchButton_end_text);
        typedArray.recycle();
        if (mStartText == null) {
            mStartText = "左边";
        }

        if (mEndText == null) {
            mEndText = "右边";
        }
    }

    /**
     * Animates and notifies even when the choice is unchanged, so calling check(true) twice fires
     * onToggle(CHOOSE_START) twice.
     */
    public void check(boolean isStart) {
        mCurrentChoose = isStart ? CHOOSE_START : CHOOSE_END;
        // Captures the current scene so the layout changes caused by the typeface swaps below
        // animate.
        TransitionManager.beginDelayedTransition(this);
        if (isStart) {
            // The start position is a fixed 2 dp, converted to pixels, in the slide's parent
            // coordinates.
            mDataBinding.viewSlide.animate()
                    .x(DensityUtil.dpToPx(getContext(), 2))
                    .setDuration(200)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
            mDataBinding.textStart.setTypeface(Typeface.DEFAULT_BOLD);
            mDataBinding.textStart.setTextColor(getResources().getColor(R.color.color_030303));
            mDataBinding.textEnd.setTypeface(Typeface.DEFAULT);
            mDataBinding.textEnd.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            // Reads centerGuide's x at call time, which stays 0 until layout has run.
            mDataBinding.viewSlide.animate()
                    .x(mDataBinding.centerGuide.getX())
                    .setDuration(200)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
            mDataBinding.textEnd.setTypeface(Typeface.DEFAULT_BOLD);
            mDataBinding.textEnd.setTextColor(getResources().getColor(R.color.color_030303));
            mDataBinding.textStart.setTypeface(Typeface.DEFAULT);
            mDataBinding.textStart.setTextColor(getResources().getColor(R.color.color_999999));
        }

        // The listener is told as soon as the animation starts, not when it ends.
        if (mToggleListener != null) {
            mToggleListener.onToggle(mCurrentChoose);
        }
    }

    public int getCurrentChoose() {
        return mCurrentChoose;
    }

    public ViewReactLikeSwitchButtonBinding getDataBinding() {
        return mDataBinding;
    }

    public void setToggleListener(ToggleListener toggleListener) {
        mToggleListener = toggleListener;
    }

    public interface ToggleListener {
        void onToggle(int choose);
    }
}
