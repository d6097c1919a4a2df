/*
 * Each presenter request has a result callback with a matching name on the view. Only the overview
 * result has a failure counterpart and a refresh flag. The entrance result carries a show flag
 * rather than being a plain success.
 */
package io.zaltevia.valmeto.book;

import java.util.List;

import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRandomLikeResponseModel;

/**
 * The home page's book overview: BookPresenter's requests and the answers that BookFragment and
 * BookRecommendFragment take.
 */
public interface BookContract {

    interface BookView {
        void onResultOverViewSuccess(BookOverviewResponseModel model, boolean refresh);

        void onResultOverViewFailure(Throwable throwable);

        void onResultRandomLikeSuccess(BookRandomLikeResponseModel model);

        void onResultHideUserBookListSuccess();

        void onResultHideSmallTargetSuccess();

        void onResultHideSmallTargetEntrance(boolean show);

        void onResultHideSmallTargetNewSuccess();
    }

    interface BookPresenter {
        void onRequestOverView();

        /**
         * The only request that takes arguments: a list of ids and a loop index.
         */
        void onRequestRandomLike(List<Integer> likeHistoryIds, int loopIndex);

        void onRequestHideUserBookList();

        void onRequestHideSmallTarget();

        void onRequestHideSmallTargetNew();

        void requestHideSmallTargetEntrance();
    }
}
