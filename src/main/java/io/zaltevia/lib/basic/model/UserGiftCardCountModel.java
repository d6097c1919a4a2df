/*
 * Three int gift-card counters added to BaseResponseModel, each with a plain getter and setter.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class UserGiftCardCountModel extends BaseResponseModel {

    /**
     * Primitive ints, so any counter that is never set reads as 0, not null.
     */
    private int giftCardCount;
    private int newCount;
    private int receivedCount;

    public int getGiftCardCount() {
        return giftCardCount;
    }

    public int getNewCount() {
        return newCount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setGiftCardCount(int giftCardCount) {
        this.giftCardCount = giftCardCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }
}
