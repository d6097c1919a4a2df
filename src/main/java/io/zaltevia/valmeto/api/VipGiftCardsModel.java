/*
 * A list of VipGiftCardModel cards plus a separate totalCount, which is not computed from the
 * list.
 */
package io.zaltevia.valmeto.api;

import java.util.List;

public class VipGiftCardsModel {
    private int totalCount;
    private List<VipGiftCardModel> cards;

    public int getTotalCount() {
        return totalCount;
    }

    public List<VipGiftCardModel> getCards() {
        return cards;
    }
}
