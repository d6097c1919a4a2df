/*
 * An AppCompatImageView subclass that adds no behaviour of its own. Its three constructors pass
 * straight to the base class, so it can be used wherever an AppCompatImageView is, including in
 * XML layouts.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RecyclerImageView extends AppCompatImageView {
    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
