/*
 * Pairs the request for one page of gifts with the view callbacks that receive that page or the
 * failure.
 */
package io.zaltevia.valmeto.club.gift;

import io.zaltevia.valmeto.api.GiftListModel;

import java.util.List;

public class GiftListContract {
    public interface GiftListPresenter {

        void onRequestGiftList(int pageSize, int pageNum, long last_tid);
    }

    public interface GiftListView {

        void onResponseGiftList(List<GiftListModel> list, int pageNum);

        void onFailGiftList(Throwable e);
    }
}
