/*
 * Connects the theme library list page to its presenter, which requests libraries by page number
 * and page size and returns the list or the error to the view.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.ThemeLibraryModel;

import java.util.List;

public interface ThemeLibraryListContract {
    interface ThemeLibraryListView {
        //获取主题书屋列表
        void onResponseThemeLibraryListSuccess(List<ThemeLibraryModel> themeLibraryList);

        void onResponseThemeLibraryListFailed(Throwable throwable);
    }

    interface ThemeLibraryListPresenter {
        //获取主题书屋列表
        void onRequestThemeLibraryList(int currentPage, int pageCount, boolean showLoading);
    }
}
