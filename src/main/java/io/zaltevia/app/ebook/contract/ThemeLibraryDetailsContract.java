/*
 * Loads one theme package by id; the view receives the package's ebooks model or the error.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.EBookFromThemeLibraryModel;

/**
 * description ：专题库的IView和IPresenter
 */
public interface ThemeLibraryDetailsContract {

    interface ThemeLibraryDetailsView{
        void onResponsePackageDetailsSuccess(EBookFromThemeLibraryModel eBookPackage);
        void onResponsePackageDetailsFailed(Throwable e);
    }

    interface ThemeLibraryDetailsPresenter{
        void onRequestPackageDetails(String packageId);
    }

}
