package io.zaltevia.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card frame that casts a soft shadow around its content.
 */
public class ShadowLayout extends FrameLayout {

    private static final float SHADOW_DP = 4f;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(SHADOW_DP * getResources().getDisplayMetrics().density);
        setClipToPadding(false);
    }
}
