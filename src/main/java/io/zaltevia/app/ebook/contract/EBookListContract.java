/*
 * Pages through ebooks by page, page size and an order-type string, with a showToast flag; the
 * view gets the model or the error.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookDataModel;

/**
 * description ：电子书列表的IView和IPresenter
 */
public interface EBookListContract {

    interface EBookListView{
        void onResponseEBookListSuccess(EBookDataModel model);
        void onResponseEBookListFailed(Throwable e);
    }

    interface EBookListPresenter{
        void onRequestEBookList(int page, int pageSize, String orderType, boolean showToast);
    }

}
