package io.zaltevia.valmeto.view;

import io.zaltevia.baselibrary.view.picasso.RoundedTransform;

/**
 * Rounds a picture's corners by the radius (px), with no margin.
 */
public class RoundedCornerTransform extends RoundedTransform {

    public RoundedCornerTransform(int radius) {
        super(radius, 0);
    }
}
