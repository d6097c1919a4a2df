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

    /**
     * Progress moved forward: the thumb shows the highlight gradient from the next setText on.
     */
    public void switchToForward() {
        useHighlightThumb();
    }

    /**
     * Progress moved backward: the thumb shows the reversed gradient from the next setText on.
     */
    public void switchToBackward() {
        useReverseThumb();
    }

    /**
     * Frees the thumb's bitmap when the player view goes away; the view is not drawn again.
     */
    public void release() {
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
        }
        thumbBitmap = null;
    }
}
