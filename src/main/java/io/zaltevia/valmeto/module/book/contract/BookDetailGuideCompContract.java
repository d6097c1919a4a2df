/*
 * Pairs a guide view that gets a FirstOrderFavorModel on success or the Throwable on failure with
 * a presenter that starts that request.
 */
package io.zaltevia.valmeto.module.book.contract;

import io.zaltevia.valmeto.contentactivty.send.FirstOrderFavorModel;

public interface BookDetailGuideCompContract {

    interface BookDetailGuideView {

        void onResponseFirstOrderFavorSuccess(FirstOrderFavorModel data);

        void onResponseFirstOrderFavorFailure(Throwable e);

    }

    interface BookDetailGuidePresenter {

        void onRequestFirstOrderFavorHint();

    }

}
