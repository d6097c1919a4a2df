/*
 * Asks for the reading share info of one ebook; the view has only a success callback and no
 * failure method.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookReadShareInfo;

/**
 * description ：电子书阅读时的IView和IPresenter
 */
public interface EBookReadContract {

    interface EBookReadView{
        void onResponseEBookReadShareInfoSuccess(EBookReadShareInfo shareInfo);
    }

    interface EBookReadPresenter {
        void onRequestEBookReadShareInfo(String eBookId);
    }
}
