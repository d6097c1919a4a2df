/*
 * TextView whose glyphs are painted with a linear gradient built from a caller-supplied colour
 * array. The shader is made in onLayout from the view's current size and direction flag and is set
 * on the text paint, so it is tied to the laid-out bounds.
 */
package io.zaltevia.valmeto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class GradientTextView extends TextView {

    private int[] mColorList;
    private boolean mHorizontal = true; //true:纵向渐变 false:对角渐变(左上到右下),默认是纵向渐变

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
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only when bounds change, so setColorList or setOrientation called
        // after layout show only at the next layout with new bounds; a null list leaves the paint
        // as it is.
        if (changed && mColorList != null) {
            Paint paint = this.getPaint();
            // A null positions array spreads the colours evenly along the gradient.
            LinearGradient shader = new LinearGradient(0, 0, mHorizontal ? 0 : this.getWidth(), this.getHeight(), mColorList, null, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

    /**
     * 设置渐变颜色的数组,
     *
     * @param colorList int型数字数组 ,长度必须>=2
     */
    public void setColorList(int[] colorList) {
        // Null is accepted; a length of 0 or 1 throws, and 2 or more is stored.
        if (null != colorList && colorList.length < 2) {
            throw new RuntimeException("mColorList's length must be > 2");
        }

        this.mColorList = colorList;
    }

    /**
     * 设置渐变方向
     *
     * @param horizontal true,纵向渐变,false对角渐变
     */
    public void setOrientation(Boolean horizontal) {
        // The Boolean is unboxed, so passing null throws a NullPointerException.
        this.mHorizontal = horizontal;
    }

}
