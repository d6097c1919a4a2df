/*
 * Declares the presenter request that sends a gift card for an order number to the buyer's own
 * account. It also declares the view callbacks that receive the resulting GiftCardInfoModel or the
 * failure.
 */
package io.zaltevia.valmeto.club.giftcard.buygift;

import io.zaltevia.valmeto.api.GiftCardInfoModel;

public class BuyGiftCardContract {

    public interface BuyGiftCardPresenter {

        void onRequestSendGiftCardToSelf(String orderNo);
    }


    public interface BuyGiftCardView {

        void onResultGiftCardSuccess(GiftCardInfoModel giftCardInfoModel);

        void onResultGiftCardFailed(Throwable throwable);
    }
}
