package io.zaltevia.baselibrary.view.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view under the base library's package; the collapsing text is handled by
 * {@link io.zaltevia.valmeto.view.ExpandTextView}.
 */
public class ExpandTextView extends io.zaltevia.valmeto.view.ExpandTextView {

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width the collapsed text is laid out in.
     */
    public void initWidth(int width) {
        setAvailableWidth(width);
    }

    /**
     * Cuts text to the max lines, with the expand arrow when needAddExpand.
     */
    public void setCloseText(CharSequence text, boolean needAddExpand) {
        setCollapsedText(text, needAddExpand);
    }
}
