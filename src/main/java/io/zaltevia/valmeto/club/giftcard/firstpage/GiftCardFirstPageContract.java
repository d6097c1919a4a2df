/*
 * Pairs the request for the user's gift card count with the view callbacks that receive either the
 * count model or the error.
 */
package io.zaltevia.valmeto.club.giftcard.firstpage;

import io.zaltevia.baselibrary.user.bean.UserGiftCardCountModel;

public class GiftCardFirstPageContract {
    public interface GiftCardFirstPagePresenter{
        void onRequestUserGiftCardCount();
    }
    public interface GiftCardFirstPageView{
        void onResultUserGiftCardCountSuccess(UserGiftCardCountModel model);
        void onResultUserGiftCardCountFail(Throwable e);
    }
}
