/*
 * Declares the paged gift card list contract: one request with filter, paging, type and status
 * arguments, answered by either a list model or an error.
 */
package io.zaltevia.valmeto.club.giftcard.mygift;

import io.zaltevia.valmeto.api.GiftCardBoughtDetailModel;

public class MyGiftCardListContract {

	public interface MyGiftCardListView {
		void onResultMyGiftCardList(GiftCardBoughtDetailModel model);

		void onResultFail(Throwable e);
	}

	public interface MyGiftCardListPresenter {
		void onRequestMyGiftCardList(String filter, int pageNum, int pageSize, int cardType, int status, int type, boolean isLoadMore);
	}
}
