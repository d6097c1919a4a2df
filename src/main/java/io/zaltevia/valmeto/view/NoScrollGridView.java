/*
 * A GridView measured against an almost unbounded AT_MOST height, so it takes the height of every
 * row instead of scrolling inside a fixed height.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //以最大可用高度测量，让GridView展开全部内容而不再滚动
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The width spec is left unchanged. Integer.MAX_VALUE >> 2 keeps the size inside the bits
        // MeasureSpec uses for size, because the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
