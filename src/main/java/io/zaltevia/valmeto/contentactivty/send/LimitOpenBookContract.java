/*
 * Declares how a presenter asks for the limited-time course list and how the view receives the
 * resulting LimitOpenBookModel or the error.
 */
package io.zaltevia.valmeto.contentactivty.send;

import io.zaltevia.lib.basic.model.LimitOpenBookModel;

public interface LimitOpenBookContract {

    interface LimitOpenBookView {
        //获取限时开课列表接口成功
        void onResponseLimitOpenBookListSuccess(LimitOpenBookModel model);

        //获取限时开课列表接口失败
        void onResponseLimitOpenBookListFailure(Throwable t);

    }

    interface LimitOpenBookPresenter {
        //获取限时开课列表接口
        void onRequestLimitOpenBookList();
    }
}
