/*
 * Gift card counts as a BaseResponseModel: received, new and total. All three are plain ints that
 * default to 0.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * Description:我的礼品卡数量实体
 */
public class UserGiftCardCountModel extends BaseResponseModel {

    private int receivedCount;

    private int newCount;

    /**
     * Stored on its own, and nothing here checks that it equals receivedCount plus newCount.
     */
    private int giftCardCount;//总数量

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
