package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/**
 * An image of the Java API: its URL and pixel size (0 when unknown).
 */
public class JavaImageModel implements Serializable {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
