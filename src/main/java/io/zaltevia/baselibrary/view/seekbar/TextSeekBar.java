package io.zaltevia.baselibrary.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view under the base library's package; it is drawn by
 * {@link io.zaltevia.valmeto.view.TextSeekBar}.
 */
public class TextSeekBar extends io.zaltevia.valmeto.view.TextSeekBar {

    public TextSeekBar(Context context) {
        super(context);
    }

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
