/*
 * Pairs a view receiving the created book lists or an error with the presenter that requests them.
 */
package io.zaltevia.valmeto.club.collect;

import java.util.List;

public interface CreateBookListContract {

    interface CreateBookListView {
        void onResponseCreateBookListSuccess(List<CreateBookListModel> list);

        void onResponseCreateBookListFailed(Throwable e);
    }

    interface CreateBookListPresenter {

        void onRequestCreateBookList();
    }
}
