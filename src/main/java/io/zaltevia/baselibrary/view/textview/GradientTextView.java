/*
 * Text view whose glyphs are painted with a linear gradient across the colours from setColorList.
 * The shader is built in onLayout only when the view's bounds changed. Colours or orientation set
 * after the first layout therefore take effect on the next layout that changes size.
 */
package io.zaltevia.baselibrary.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

@SuppressLint("AppCompatCustomView")
public class GradientTextView extends AppCompatTextView {


    private boolean mVertical = true;
    private int[] mColorList;


    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && mColorList != null) {
            TextPaint paint = getPaint();
            // Vertical runs from top to bottom; otherwise the end point is (width, height), a
            // diagonal from top-left to bottom-right. Null positions spread the colours evenly.
            LinearGradient gradient = new LinearGradient(0, 0, mVertical ? 0 : getWidth(), getHeight(),
                    mColorList, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
    }

    public void setColorList(int[] colors) {
        // Null passes and makes onLayout skip the shader; arrays of zero or one colour throw.
        if (colors != null && colors.length < 2) {
            throw new RuntimeException("mColorList's length must be > 2");
        }
        this.mColorList = colors;
    }

    public void setOrientation(Boolean vertical) {
        this.mVertical = vertical;
    }
}
