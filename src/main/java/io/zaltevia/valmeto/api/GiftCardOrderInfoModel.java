/*
 * The caller sets the style id, the style name and a list of Covers, each with a cover id, name
 * and count. Neither class has getters or constructors beyond the default, so values go in only
 * through the setters and nothing in this class reads them back.
 */
package io.zaltevia.valmeto.api;

import java.util.List;

/**
 * The giftCardInfo part of a gift card purchase request.
 */
public class GiftCardOrderInfoModel {
    private String giftCardStyleId;
    private String giftCardStyleName;
    private List<Covers> covers;

    public void setGiftCardStyleId(String giftCardStyleId) {
        this.giftCardStyleId = giftCardStyleId;
    }

    public void setGiftCardStyleName(String giftCardStyleName) {
        this.giftCardStyleName = giftCardStyleName;
    }

    public void setCovers(List<Covers> covers) {
        this.covers = covers;
    }

    /**
     * A different type from GiftCardInfoModel.Covers: it names the cover coverName rather than
     * coverTitle and is not Serializable.
     */
    public static class Covers {
        private String coverId;
        private String coverName;
        private int count;

        public void setCoverId(String coverId) {
            this.coverId = coverId;
        }

        public void setCoverName(String coverName) {
            this.coverName = coverName;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
