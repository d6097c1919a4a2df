/*
 * Declares the presenter call that submits a gift card purchase described by a
 * GiftCardOrderInfoModel. It also declares the view callbacks that report success or pass back the
 * failure's Throwable.
 */
package io.zaltevia.valmeto.club.giftcard.buygift;

import io.zaltevia.valmeto.api.GiftCardOrderInfoModel;

public class BuyGiftCardOrderContract {

    public interface IBuyGiftCardPresenter {

        void onRequestBuyGiftCard(GiftCardOrderInfoModel infoModel);
    }


    public interface BuyGiftCardView {

        void onResultBuyGiftCardSuccess();

        void onResultBuyGiftCardFailure(Throwable th);
    }
}
