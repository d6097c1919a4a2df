/*
 * Response model that adds three gift card counts to BaseResponseModel's fields. The counts are
 * ints that read 0 until set, so a missing count looks the same as a real zero.
 */
package io.zaltevia.baselibrary.user.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class UserGiftCardCountModel extends BaseResponseModel {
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
