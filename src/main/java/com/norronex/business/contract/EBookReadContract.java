/*
 * The presenter requests share info by ebook id. The view receives it as
 * io.zaltevia.app.ebook.bean.EBookReadShareInfo, not as this module's bean of the same name.
 */
package com.norronex.business.contract;

import io.zaltevia.app.ebook.bean.EBookReadShareInfo;

/**
 * TODO EBook阅读Contract
 */
public interface EBookReadContract {

    interface EBookReadView {

        void onResponseEBookReadShareInfoSuccess(EBookReadShareInfo responseEBookReadShareInfoEntity);
    }

    interface EBookReadPresenter {

        /**
         * 网络请求：请求EBook阅读分享信息
         *
         * @param ebookId
         */
        void onRequestEBookReadShareInfo(String ebookId);
    }
}
