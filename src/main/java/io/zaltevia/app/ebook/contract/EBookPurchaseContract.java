/*
 * Loads purchased theme packages and purchased ebooks; the package list is requested whole with a
 * showToast flag, while ebooks are paged by currentPager and pageSize. Each list has its own
 * success and failure callback.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.PurchasedThemePackageModel;
import io.zaltevia.app.ebook.expose.entity.PurchaseEBook;

import java.util.List;

/**
 * description ：我的-书籍购买的IView和IPresenter
 */
public interface EBookPurchaseContract {

    interface EBookPurchaseView{
        void onResponseThemePackageListSuccess(List<PurchasedThemePackageModel> packageList);
        void onResponseThemePackageListFailed(Throwable e);

        void onResponsePurchasedEbooksSuccess(List<PurchaseEBook> ebooks);
        void onResponsePurchasedEbooksFailed(Throwable e);
    }

    interface EBookPurchasePresenter{
        void onRequestThemePackageList(boolean showToast);

        void onRequestPurchasedEbooks(int currentPager, int pageSize);
    }

}
