/*
 * A radio button that centres its left compound drawable horizontally. Vertically it centres one
 * block made of the drawable, the drawable padding and a single text line. Before each draw it
 * resizes the drawable to the main_bottom_icon_size width, keeps the drawable's aspect ratio, and
 * sets the bounds from the view's current size.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import io.zaltevia.valmeto.R;

public class DrawableCenterRadioButton extends AppCompatRadioButton {
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawable = drawables[0];
            //  总高度=drawable的高度+drawablePadding+文本区域的高度
            float textHeight = getCompoundDrawablePadding() + getPaint()
                    .getFontMetrics().descent - getPaint().getFontMetrics().ascent;
            int drawableWidth = (int) getResources()
                    .getDimension(R.dimen.main_bottom_icon_size);
            // Height follows the intrinsic aspect ratio. For example, a 48px width with a 64x32
            // drawable gives 24px.
            int drawableHeight = drawableWidth * drawable.getIntrinsicHeight()
                    / drawable.getIntrinsicWidth();
            int l = (int) ((getWidth() - drawableWidth) * 0.5);
            // Leaves room below for padding plus text height. For example, height 100, drawable 24
            // and text 30 give t = (100-24-30)/2 = 23.
            int t = (getHeight() - drawableHeight - (int) textHeight) / 2;
            int r = l + drawableWidth;
            int b = t + drawableHeight;
            // The bounds must be set before super.onDraw, which draws the compound drawables with
            // them.
            drawable.setBounds(l, t, r, b);
        }
        super.onDraw(canvas);
    }


    public DrawableCenterRadioButton(Context context) {
        super(context);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
