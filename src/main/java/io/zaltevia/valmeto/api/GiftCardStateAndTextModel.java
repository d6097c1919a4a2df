/*
 * A gift card state with an int red-dot value and a card-count flag.
 */
package io.zaltevia.valmeto.api;

public class GiftCardStateAndTextModel {
    private int state;
    private int showRedDot;
    private boolean showCardCount;

    public int getState() {
        return state;
    }

    public int getShowRedDot() {
        return showRedDot;
    }

    public boolean isShowCardCount() {
        return showCardCount;
    }

    /**
     * Returns the same field as isShowCardCount; either getter gives the same answer.
     */
    public boolean showCardCount() {
        return showCardCount;
    }
}
