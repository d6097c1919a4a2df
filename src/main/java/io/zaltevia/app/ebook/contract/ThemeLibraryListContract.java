/*
 * Pages through the theme library by page and page size with a showToast flag; the view gets the
 * list or the error.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.ThemeLibraryModel;

import java.util.List;

/**
 * description ：专题库的IView和IPresenter
 */
public interface ThemeLibraryListContract {

    interface ThemeLibraryListView{
        void onResponseThemeLibraryListSuccess(List<ThemeLibraryModel> eBookPackageList);
        void onResponseThemeLibraryListFailed(Throwable e);
    }

    interface ThemeLibraryListPresenter{
        void onRequestThemeLibraryList(int page, int pageSize, boolean showToast);
    }

}
