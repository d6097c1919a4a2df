/*
 * Lets a presenter fetch a theme library bundle's details by id and deliver the model or the error
 * to the details view.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.EBookFromThemeLibraryModel;

public interface ThemeLibraryDetailsContract {
    interface ThemeLibraryDetailsView {
        //获取主题书屋套餐详情
        void onResponsePackageDetailsSuccess(EBookFromThemeLibraryModel packageDetails);

        void onResponsePackageDetailsFailed(Throwable throwable);
    }

    interface ThemeLibraryDetailsPresenter {
        //获取主题书屋套餐详情
        void onRequestPackageDetails(String packageId);
    }
}
