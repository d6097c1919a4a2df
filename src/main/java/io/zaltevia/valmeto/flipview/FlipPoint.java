package io.zaltevia.valmeto.flipview;

/**
 * A point of the page-curl geometry, in view pixels.
 */
public class FlipPoint {

    public float x;
    public float y;

    public FlipPoint() {
    }

    public FlipPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
