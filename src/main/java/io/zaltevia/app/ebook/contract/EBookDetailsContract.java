/*
 * Pairs a details view with a presenter that loads one ebook, optionally in free-read mode, and
 * toggles it; only the load reports failure.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookInfoModel;

/**
 * description ：电子书详情的IView和IPresenter
 */
public interface EBookDetailsContract {

    interface EBookDetailsView{
        void onResponseEBookDetailsSuccess(EBookInfoModel model);
        void onResponseEBookDetailsFailed(Throwable e);

        void onResponseToggleSuccess();
    }

    interface EBookDetailsPresenter{
        void onRequestEBookDetails(String eBookId, boolean isFreeRead);

        void onRequestToggle(String eBookId);
    }

}
