/*
 * Requests limited-time discounted single ebooks page by page with a showToast flag; the view
 * receives the ebook entries or the error.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookLimitDiscount;

import java.util.List;

/**
 * description ：单品电子书限时折扣列表的IView和IPresenter
 */
public interface EBookSingleLimitTimePriceContract {

    interface EBookSingleLimitTimePriceView{
        void onResponseSingleEBookListSuccess(List<EBookLimitDiscount.EBookInfo> eBookList);
        void onResponseSingleEBookListFailed(Throwable e);
    }

    interface EBookSingleLimitTimePricePresenter{
        void onRequestSingleEBookList(int page, int pageSize, boolean showToast);
    }

}
