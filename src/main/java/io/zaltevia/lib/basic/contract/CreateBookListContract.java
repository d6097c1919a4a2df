/*
 * Couples the presenter request for book lists, which takes the caller's login state, with view
 * callbacks that receive either the list of models or the failure's Throwable.
 */
package io.zaltevia.lib.basic.contract;

import io.zaltevia.lib.basic.model.CreateBookListModel;

import java.util.List;

/**
 * Describe : 创建书单 Contract
 */
public interface CreateBookListContract {
    interface CreateBookListPresenter {  //P 接口
        void onRequestCreateBookList(boolean hasLogin);

    }

    interface CreateBookListView {  //V 接口
        void onResponseCreateBookListSuccess(List<CreateBookListModel> createBookListModel);

        void onResponseCreateBookListFailed(Throwable e);
    }
}
