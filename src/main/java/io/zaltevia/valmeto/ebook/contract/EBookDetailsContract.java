/*
 * Connects the e-book details screen to a presenter that loads one book's details and toggles its
 * favourite state, with results coming back through the view.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.EBookInfoModel;

/**
 * 描述：电子书详情
 */
public interface EBookDetailsContract {
    interface EBookDetailsView {
        //获取电子书详情
        void onResponseEBookDetailsSuccess(EBookInfoModel ebookInfo);

        /**
         * Only the details request reports failure.
         */
        void onResponseEBookDetailsFailed(Throwable throwable);

        //收藏、取消收藏电子书
        void onResponseToggleSuccess();
    }

    interface EBookDetailsPresenter {
        //获取电子书详情
        void onRequestEBookDetails(String ebookId, boolean isFreeRead);

        //收藏、取消收藏电子书
        void onRequestToggle(String ebookId);
    }
}
