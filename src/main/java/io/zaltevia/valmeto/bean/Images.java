/*
 * Holds one image URL and is Serializable, so it can be put into a Bundle or Intent.
 */
package io.zaltevia.valmeto.bean;

import java.io.Serializable;

public class Images implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
