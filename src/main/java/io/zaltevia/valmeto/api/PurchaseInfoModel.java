/*
 * Serializable purchase details: author, cover, title, publish count, and original and VIP prices
 * held as doubles.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class PurchaseInfoModel implements Serializable {
    public String author;
    public String coverImage;
    public double originalprice;
    public String title;
    public double vipprice;
    public int publishCount;
}
