/*
 * Declares a presenter request taking a card type, share id and source type, and a view callback
 * that receives only the successful card list.
 */
package io.zaltevia.valmeto.club.giftcard;

import io.zaltevia.valmeto.api.VipGiftCardsModel;

/**
 * 支付成功领礼品卡
 */
public class PaySuccessGiftCardFragmentContract {
    public interface PaySuccessGiftCardFragmentView {
        void onRequestGetGiftCardsByTypeSuccess(VipGiftCardsModel vipGiftCardsModel);
    }

    public interface PaySuccessGiftCardFragmentPresenter {
        void onRequestGetGiftCardsByType(int type, String groupShareId, int sourceType);
    }
}
