/*
 * Declares the view callbacks for loading gift card styles and the presenter request that starts
 * the load with size, page and show arguments.
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import io.zaltevia.valmeto.api.AllGiftCardStylesModel;

public class BuyGiftCardListContract {
    public interface BuyGiftCardView {

        void onResponseGiftCardListSuccess(AllGiftCardStylesModel styles);

        void onResponseGiftCardListFail(Throwable e);
    }

    public interface BuyGiftCardPresenter {

        void onRequestGiftCardList(int size, int page, boolean show);

    }
}
