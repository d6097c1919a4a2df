/*
 * One payment option tile with a primary text, a secondary text and one more label. check switches
 * the colors, the secondary text size and the background between a selected look and a default
 * look, and records the state for isCheck. The tile's height is always two thirds of its width.
 */
package io.zaltevia.lib.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.zaltevia.lib.basic.R;

public class PaySelectionView extends FrameLayout {

    private AppCompatTextView mPrimaryTextView;
    private AppCompatTextView mSecondaryTextView;
    private AppCompatTextView mText1;
    private View mRootView;
    /**
     * Set only by check; false until the first call.
     */
    private boolean mCheck;

    public PaySelectionView(Context context) {
        super(context);
        initView();
    }

    public PaySelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PaySelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view, so the background changes in check
        // apply to the tile itself.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.view_pay_selection, this, true);
        mPrimaryTextView = mRootView.findViewById(R.id.primaryText);
        mSecondaryTextView = mRootView.findViewById(R.id.secondaryText);
        mText1 = mRootView.findViewById(R.id.text_1);
    }

    public void check(boolean selected) {
        mCheck = selected;
        // Selected uses default_text on all three labels and 14 sp for the secondary text.
        // Unselected uses color_4A4A4A on two labels, and color_B2B2B2 with 12 sp for the
        // secondary text.
        if (selected) {
            mPrimaryTextView.setTextColor(getResources().getColor(R.color.default_text));
            mText1.setTextColor(getResources().getColor(R.color.default_text));
            mSecondaryTextView.setTextSize(14);
            mSecondaryTextView.setTextColor(getResources().getColor(R.color.default_text));
            mRootView.setBackgroundResource(R.drawable.shape_pay_selection_checked);
        } else {
            mPrimaryTextView.setTextColor(getResources().getColor(R.color.color_4A4A4A));
            mText1.setTextColor(getResources().getColor(R.color.color_4A4A4A));
            mSecondaryTextView.setTextSize(12);
            mSecondaryTextView.setTextColor(getResources().getColor(R.color.color_B2B2B2));
            mRootView.setBackgroundResource(R.drawable.shape_pay_selection_default);
        }
    }

    public boolean isCheck() {
        return mCheck;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of 300 gives a height of 200, and 301 also gives 200 because
        // integer division rounds down. Children are measured against that exact height, and the
        // final size comes from the width spec size even when its mode is not EXACTLY.
        int wms = MeasureSpec.getSize(widthMeasureSpec);
        int hms = wms * 2 / 3;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(hms, MeasureSpec.EXACTLY));
        setMeasuredDimension(wms, hms);
    }

    public void setPrimaryText(CharSequence text) {
        mPrimaryTextView.setText(text);
    }

    public void setSecondaryText(CharSequence text) {
        mSecondaryTextView.setText(text);
    }
}
