/*
 * Serializable album summary with public fields for text, cover, author, prices with their flags,
 * counts, publish time, bought and VIP-price flags, and tags.
 */
package io.zaltevia.app.program.expose.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumInfoModel implements Serializable{
    public int id;
    public String title;
    public String subTitle;
    public String coverImage;
    public String author;
    public String authorIntro;
    /**
     * Boxed, so a missing price stays null; String.valueOf then yields "null", which
     * KnowledgeUIHelper treats as an empty price.
     */
    public Double price;
    public Double discountPrice;
    public boolean discountPriceFlag;
    public Double vipprice;
    public Double vipDiscountPrice;
    public boolean vipDiscountPriceFlag;
    public int readCountTotal;
    public long publishTime;
    public boolean isBuyed;
    public boolean showVipPrice;
    public int totalPublishNo;
    public int presentProgramCount;
    public List<String> tags;
}
