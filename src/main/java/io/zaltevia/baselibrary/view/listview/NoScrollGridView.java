package io.zaltevia.baselibrary.view.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view under the base library's package; it is measured by
 * {@link io.zaltevia.valmeto.view.NoScrollGridView}.
 */
public class NoScrollGridView extends io.zaltevia.valmeto.view.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
