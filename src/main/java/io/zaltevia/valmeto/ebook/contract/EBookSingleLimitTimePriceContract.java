/*
 * Connects the page of time-limited discounted single e-books to its presenter, which requests
 * books by page number and page size and returns the list or the error to the view.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.EBookLimitDiscount;

import java.util.List;

public interface EBookSingleLimitTimePriceContract {
    interface EBookSingleLimitTimePriceView {
        //获取限时打折电子书列表
        void onResponseSingleEBookListSuccess(List<EBookLimitDiscount.EBookInfo> ebookList);

        void onResponseSingleEBookListFailed(Throwable throwable);
    }

    interface EBookSingleLimitTimePricePresenter {
        //获取限时打折电子书列表
        void onRequestSingleEBookList(int currentPage, int pageCount, boolean showLoading);
    }
}
