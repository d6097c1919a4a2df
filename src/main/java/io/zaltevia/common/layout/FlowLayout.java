package io.zaltevia.common.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older package's name for {@link io.zaltevia.baselibrary.view.FlowLayout}: children in rows
 * that wrap.
 */
public class FlowLayout extends io.zaltevia.baselibrary.view.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
