/*
 * Pairs a presenter that requests one page of purchased books, by page index and size, with a view
 * that receives either the page or the failure.
 */
package io.zaltevia.valmeto.club.purchase;

import io.zaltevia.valmeto.api.BoughtBookModel;

import java.util.List;

public interface PurchasedBookContract {

    interface PurchaseBookPresenter {
        void onRequestBookList(int pageIndex, int pageSize,boolean showLoadingDialog);
    }

    interface PurchaseBookView {

        void onResultBookListSuccess(List<BoughtBookModel> bookList);

        void onResultBookListFailure(Throwable e);
    }
}
