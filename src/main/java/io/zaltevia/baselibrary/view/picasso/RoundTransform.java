package io.zaltevia.baselibrary.view.picasso;

/**
 * Rounds a picture's corners by the radius (px), edge to edge (covers, cards).
 */
public class RoundTransform extends RoundedTransform {

    public RoundTransform(int radius) {
        super(radius, 0);
    }
}
