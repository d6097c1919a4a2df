/*
 * Pairs a view, told of a gift-card lookup's result or of its Throwable, with a presenter that
 * starts the lookup from a card type, share id and source type.
 */
package io.zaltevia.valmeto.club.giftcard;

import io.zaltevia.valmeto.api.VipGiftCardsModel;

/**
 * 支付成功领礼品卡
 */
public class PaySuccessGiftCardContract {
    public interface PaySuccessGiftCardView {
        void onRequestGetGiftCardsByTypeSuccess(VipGiftCardsModel vipGiftCardsModel);

        void onRequestGetGiftCardsByTypeFail(Throwable throwable);
    }

    public interface PaySuccessGiftCardPresenter {
        void onRequestGetGiftCardsByType(int type, String groupShareId, int sourceType);
    }
}
