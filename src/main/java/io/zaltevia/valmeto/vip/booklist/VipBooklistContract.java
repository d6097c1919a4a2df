package io.zaltevia.valmeto.vip.booklist;

import io.zaltevia.valmeto.vip.VipBaseView;
import io.zaltevia.lib.basic.model.BookModel;

import java.util.List;
import java.util.Map;

/**
 * Pairs the presenter that requests a page of VIP books with the view that receives it.
 */
public interface VipBooklistContract {

    interface IPresenter {

        void loadBookList(Map<String, Object> params, int categoryId, int page, int pageSize, int sortType, int bookReadStatus);

    }

    interface IView extends VipBaseView {

        /**
         * content is null on any failure or empty response; isSuccess is false only when a failed
         * request was for page 1.
         */
        void onLoadBookList(boolean isSuccess, List<BookModel> content);

    }

}
