package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view under the base library's package; it is drawn by
 * {@link io.zaltevia.valmeto.view.RadialGradientView}.
 */
public class RadialGradientView extends io.zaltevia.valmeto.view.RadialGradientView {

    public RadialGradientView(Context context) {
        super(context);
    }

    public RadialGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
