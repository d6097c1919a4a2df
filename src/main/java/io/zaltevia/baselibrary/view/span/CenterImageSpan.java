package io.zaltevia.baselibrary.view.span;

import android.graphics.drawable.Drawable;

import io.zaltevia.baselibrary.view.textview.CenterAlignImageSpan;

/**
 * An image span centred on the text line; drawn by {@link CenterAlignImageSpan}.
 */
public class CenterImageSpan extends CenterAlignImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }
}
