/*
 * A gift card style with its id, title, price and a list of covers, all Serializable so the whole
 * tree can be written out together. Each Covers entry keeps its own count, and that count is the
 * only cover field that can be changed after creation.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class GiftCardInfoModel implements Serializable {
    private String giftCardStyleId;
    private String title;
    private double androidPrice;
    private List<Covers> covers;

    public String getGiftCardStyleId() {
        return giftCardStyleId;
    }

    public String getTitle() {
        return title;
    }

    public double getAndroidPrice() {
        return androidPrice;
    }

    public List<Covers> getCovers() {
        return covers;
    }

    public void setCovers(List<Covers> covers) {
        this.covers = covers;
    }

    /**
     * Must stay Serializable like the outer class, or writing out a GiftCardInfoModel whose covers
     * list holds entries fails with NotSerializableException.
     */
    public static class Covers implements Serializable {
        private String coverId;
        private String coverTitle;
        private String coverImageUrl;
        private int count;

        public String getCoverId() {
            return coverId;
        }

        public String getCoverTitle() {
            return coverTitle;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
