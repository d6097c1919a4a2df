/*
 * Has a presenter load a book's details by id and hand the model to the view through a single
 * result callback, with no separate failure callback.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.EBookInfoModel;

public interface EBookTransitionContract {
    interface EBookTransitionView {
        //获取电子书详情
        void onResponseEBookInfoResult(EBookInfoModel ebookInfo);
    }

    interface EBookTransitionPresenter {
        //获取电子书详情
        void onRequestEBookDetails(String ebookId);
    }
}
