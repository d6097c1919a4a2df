/*
 * Lets a presenter fetch one page of e-books for a category and sort type and hand the data or the
 * error back to the list view.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.EBookDataModel;

/**
 * 描述：电子书列表页
 */
public interface EBookListContract {
    interface EBookListView {
        //获取电子书列表
        void onResponseEBookListSuccess(EBookDataModel ebookData);

        void onResponseEBookListFailed(Throwable throwable);
    }

    interface EBookListPresenter {
        //获取电子书列表
        void onRequestEBookList(int categoryId, int pageIndex, String sortType, boolean showLoading);
    }
}
