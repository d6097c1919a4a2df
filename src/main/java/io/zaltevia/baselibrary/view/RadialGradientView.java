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

    /**
     * centerColor is a colour value, edgeColor a colour resource id.
     */
    public void setmRadialGradient(int x, int y, int radius, int centerColor, int edgeColor) {
        setGradient(x, y, radius, centerColor, edgeColor);
    }
}
