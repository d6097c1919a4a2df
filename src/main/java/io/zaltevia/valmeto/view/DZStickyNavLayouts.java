package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal over-scroll container under the name that the ranking rows and the slide test
 * use; its ScrollListener is OverScrollLayout's.
 */
public class DZStickyNavLayouts extends OverScrollLayout {

    public DZStickyNavLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
