package io.zaltevia.baselibrary.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose extra line spacing stays between lines: the space that older Android
 * versions also add below the last line is taken off its height.
 */
public class LineSpaceExtraCompatTextView extends AppCompatTextView {

    public LineSpaceExtraCompatTextView(Context context) {
        super(context);
    }

    public LineSpaceExtraCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int lastLine = getLineCount() - 1;
        if (lastLine < 0 || getLayout() == null) {
            return;
        }
        int extra = getLayout().getLineBottom(lastLine) - getLayout().getLineBaseline(lastLine)
                - (getIncludeFontPadding() ? getPaint().getFontMetricsInt().bottom
                : getPaint().getFontMetricsInt().descent);
        if (extra > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - extra);
        }
    }
}
