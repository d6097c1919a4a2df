/*
 * Payment option tile that inflates its own layout and switches text colors, secondary text size
 * and background between a checked look and an unchecked look. Its height is forced to two thirds
 * of the width it is given. The checked state is a stored flag that only check() changes. Until
 * check() is first called, the styling comes from the layout.
 */
package io.zaltevia.valmeto.club.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.valmeto.R;

public class PaySelectionView extends FrameLayout {

    private AppCompatTextView mPrimaryTextView;
    private AppCompatTextView mSecondaryTextView;
    private AppCompatTextView mText1;
    private boolean mCheck;
    private View mRootView;

    public PaySelectionView(Context context) {
        super(context);
        initView();
    }

    /**
     * Each constructor calls this. Because the layout is attached to this FrameLayout, inflate
     * returns this view itself, so the background that check() sets belongs to the tile.
     */
    private void initView() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_pay_selection, this, true);
        mPrimaryTextView = (AppCompatTextView) mRootView.findViewById(R.id.primaryText);
        mSecondaryTextView = (AppCompatTextView) mRootView.findViewById(R.id.secondaryText);
        mText1 = (AppCompatTextView) mRootView.findViewById(R.id.text_1);
    }


    public void setPrimaryText(CharSequence text) {
        mPrimaryTextView.setText(text);
    }

    public void setSecondaryText(CharSequence text) {
        mSecondaryTextView.setText(text);
    }


    /**
     * Checked uses default_text colors, 14sp secondary text and the checked shape. Unchecked uses
     * the 4A4A4A and B2B2B2 colors, 12sp secondary text and the default shape. The primary text
     * size never changes.
     */
    public void check(boolean check) {
        mCheck = check;
        if (mCheck) {
            mPrimaryTextView.setTextColor(getResources().getColor(R.color.default_text));
            mText1.setTextColor(getResources().getColor(R.color.default_text));
            mSecondaryTextView.setTextSize(14f);
            mSecondaryTextView.setTextColor(getResources().getColor(R.color.default_text));
            mRootView.setBackgroundResource(R.drawable.shape_pay_selection_checked);
        } else {
            mPrimaryTextView.setTextColor(getResources().getColor(R.color.color_4A4A4A));
            mText1.setTextColor(getResources().getColor(R.color.color_4A4A4A));
            mSecondaryTextView.setTextSize(12f);
            mSecondaryTextView.setTextColor(getResources().getColor(R.color.color_B2B2B2));
            mRootView.setBackgroundResource(R.drawable.shape_pay_selection_default);
        }

    }

    public boolean isCheck() {
        return mCheck;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the width spec is used, and its mode is ignored. For example, a
        // width of 300 gives a height of 200, and integer division makes 301 give 200 as well.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // height is fixed at two thirds of the width
        int heightSize = (2 * widthSize / 3);
        // Children are measured against an exact height first. setMeasuredDimension then overrides
        // whatever size FrameLayout chose, so the tile reports exactly widthSize by heightSize.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        setMeasuredDimension(widthSize, heightSize);
    }

    public PaySelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PaySelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
