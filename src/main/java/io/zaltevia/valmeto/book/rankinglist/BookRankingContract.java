/*
 * Pairs the ranking-list view callbacks with the presenter request; each fetch ends in success or
 * failure on the view.
 */
package io.zaltevia.valmeto.book.rankinglist;

import java.util.List;

public interface BookRankingContract {

    interface BookRankingView {
        void onResponseBookRankingListSuccess(List<BookRankingModel> modelList);

        void onResponseBookRankingListFailed(Throwable e);
    }

    interface BookRankingPresenter {
        void onRequestBookRankingList();
    }
}
