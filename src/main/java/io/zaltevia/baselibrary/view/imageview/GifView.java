package io.zaltevia.baselibrary.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view under the base library's package; the movie is played by
 * {@link io.zaltevia.valmeto.view.GifView}.
 */
public class GifView extends io.zaltevia.valmeto.view.GifView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
