/*
 * An x, y point as floats, Serializable, with getters only; both read 0 until filled.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class PositionModel implements Serializable {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
