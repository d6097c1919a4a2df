/*
 * ScrollView that never scrolls itself to bring a focused child, or a rectangle a child asks to
 * show, into view.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 子View获得焦点时不自动滚动
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // ScrollView uses this delta to scroll toward such a rectangle; returning 0 leaves the
        // scroll position unchanged.
        return 0;
    }
}
