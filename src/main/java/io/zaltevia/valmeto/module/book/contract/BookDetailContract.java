/*
 * Pairs the book detail view, which receives BookDetailModel through its base view, with a
 * presenter requesting detail by book id, optionally with fakeVip.
 */
package io.zaltevia.valmeto.module.book.contract;

import io.zaltevia.lib.basic.detail.base.detail.IOldDetailBaseView;
import io.zaltevia.lib.basic.model.BookDetailModel;

public interface BookDetailContract {

    interface IView extends IOldDetailBaseView<BookDetailModel> {

    }

    interface IPresenter {

        void onRequestBookDetail(long bookId);

        void onRequestBookDetail(long bookId, int fakeVip);
    }

}
