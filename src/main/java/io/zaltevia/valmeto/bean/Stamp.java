/*
 * Holds a stamp's int id and image URL, and is Serializable so it can be passed inside an Intent.
 */
package io.zaltevia.valmeto.bean;

import java.io.Serializable;

public class Stamp implements Serializable {
    private int id;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
