/*
 * Loads details of one ebook for the transition step; the view has a single result callback and no
 * separate failure method.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookInfoModel;

/**
 * description ：获取电子书详情信息的IView和IPresenter
 */
public interface EBookTransitionContract {

    interface EBookTransitionView{
        void onResponseEBookInfoResult(EBookInfoModel eBookInfoModel);
    }

    interface EBookTransitionPresenter{
        void onRequestEBookDetails(String eBookId);
    }

}
