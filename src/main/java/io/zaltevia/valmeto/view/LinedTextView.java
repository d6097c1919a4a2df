/*
 * TextView that rules a horizontal line under each text line across its whole height, then draws
 * the text on top. Each draw computes the line count from height, top padding and the original
 * bottom padding, places lines half the extra line spacing above each line-height step, and sets
 * bottom padding to the original plus that half.
 */
package io.zaltevia.valmeto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.utils.DensityUtil;

@SuppressLint("AppCompatCustomView")
public class LinedTextView extends TextView {

    private boolean mDashed;
    private int mLineStrokeWidth;
    private int mBottomPadding = -1;

    public LinedTextView(Context context) {
        this(context, null);
    }

    public LinedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        useSoftwareLayer();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads the LinedEditText styleable by raw index: index 1 gives the dashed flag (default
        // true) and index 2 a stroke width (default 0).
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.LinedEditText);
        mDashed = styledAttrs.getBoolean(1, true);
        mLineStrokeWidth = styledAttrs.getDimensionPixelSize(2, 0);
        styledAttrs.recycle();
    }

    private void useSoftwareLayer() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Any nonzero stroke-width attribute gives a 1 dp stroke; zero leaves Paint's default
        // hairline width.
        if (mLineStrokeWidth != 0) {
            paint.setStrokeWidth(DensityUtil.dpToPx(this.getContext(), 1));

        }
        paint.setColor(0x66CCCCCC);
        // The {5, 0} interval has no gap, so mDashed true draws a continuous line; false draws 10
        // dp dashes with 8 dp gaps.
        paint.setPathEffect(mDashed ?
                new DashPathEffect(new float[]{5, 0}, 0) :
                new DashPathEffect(new float[]{DensityUtil.dpToPx(getContext(), 10), DensityUtil.dpToPx(getContext(), 8)}, 0));

        int w = getLeft();
        // getRight is in the parent's coordinates and is used as the end x of each line.
        int h = getRight(); // 线条右端x坐标

        int top = getPaddingTop(); // start height

        //记录初始底部padding
        if (mBottomPadding < 0) {
            // The first bottom padding is cached because setPadding below changes it on every
            // draw; reading it afresh would add half the line spacing again on each pass.
            mBottomPadding = getPaddingBottom();
        }

        int left = getPaddingLeft();
        int right = getPaddingRight();
        int bottom = getHeight(); // end height

        // Example: height 200, top 10, cached bottom 20 and line height 40 give (200 - 10 - 20) /
        // 40 + 1 = 5 lines.
        int lineHeight = getLineHeight();

        int arrowHeight = (int) getLineSpacingExtra();

        // Get the number of lines of the text view
        int count = (bottom - top - mBottomPadding) / lineHeight + 1; //多补一行画线

        // 画出所有的线
        for (int i = 0; i < count; i++) {
            // Example: top 10, line height 40 and extra spacing 8 put lines at y 46, 86, 126 and
            // so on.
            int baseline = lineHeight * (i + 1) + top - arrowHeight / 2;
            canvas.drawLine(0, (int) (baseline * 1.0), h, (int) (baseline * 1.0), paint);
        }

        // Padding is always set from the cached value, so after the first draw it stays at the
        // original bottom plus half the extra spacing.
        setPadding(left, top, right, mBottomPadding + arrowHeight/2);

        // The text is drawn after the lines so it sits on top of them.
        super.onDraw(canvas);
    }
}
