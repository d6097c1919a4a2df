/*
 * Defines the theme book list exchange: the presenter takes a page, a page size and a dialog flag,
 * and the view receives either the list or the failure.
 */
package io.zaltevia.valmeto.book;

import io.zaltevia.lib.basic.model.ThemeBookListModel;

import java.util.List;

public interface ThemeBookListContract {
    interface ThemeBookListPresenter {
        void onRequestThemeBookList(int page, int pageSize, boolean isShowLoadingDialog);//主题书单
    }

    interface ThemeBookListView {
        void onResultThemeBookList(List<ThemeBookListModel> bean);
        void onResultThemeBookListFail(Throwable throwable);
    }
}
