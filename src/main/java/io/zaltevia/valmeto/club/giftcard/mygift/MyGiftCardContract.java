/*
 * Pairs the detail screen's view callbacks with its presenter requests: each request takes a card
 * id and code and is answered through the matching view method.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import io.zaltevia.valmeto.api.AlreadyObtainedGiftCardDetailModel;
import io.zaltevia.valmeto.api.SendGiftCardToSelfModel;

public class MyGiftCardContract {

	public interface MyGiftCardView {
		void onResultMyGiftCardSuccess(AlreadyObtainedGiftCardDetailModel model);

		void onResultSendToSelfSuccess(SendGiftCardToSelfModel resultModel);
	}

	public interface MyGiftCardPresenter {
		void onRequestMyGiftCardDetail(long cardId, String cardCode);

		void onRequestSendToSelf(long cardId, String cardCode);
	}
}
