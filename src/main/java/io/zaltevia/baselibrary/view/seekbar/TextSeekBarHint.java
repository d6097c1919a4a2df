package io.zaltevia.baselibrary.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view under the base library's package; it is drawn by
 * {@link io.zaltevia.valmeto.view.TextSeekBarHint}.
 */
public class TextSeekBarHint extends io.zaltevia.valmeto.view.TextSeekBarHint {

    public TextSeekBarHint(Context context) {
        super(context);
    }

    public TextSeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
