/*
 * Engine choices; valueOf(int) returns the constant at that ordinal.
 */
package io.zaltevia.lib.basic.media;

public enum  PlayerMode {
    MODE_AUTO,
    MODE_IJK,
    MODE_EXO;

    public static PlayerMode valueOf(int ordinal) {
        return values()[ordinal];
    }
}
