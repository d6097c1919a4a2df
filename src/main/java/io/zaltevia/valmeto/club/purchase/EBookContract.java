/*
 * Pairs a view interface and a presenter interface for loading purchased e-books and purchased
 * theme packages. Each presenter request has a matching view callback for success, which receives
 * the list, and one for failure, which receives the Throwable.
 */
package io.zaltevia.valmeto.club.purchase;

import io.zaltevia.valmeto.bean.PurchaseEBook;
import io.zaltevia.valmeto.ebook.bean.PurchasedThemePackageModel;

import java.util.List;

public interface EBookContract {
    /**
     * 接口-电子书购买类(View相关)
     */
    interface EBookView {
        void onResponsePurchasedEbooksSuccess(List<PurchaseEBook> list);

        void onResponsePurchasedEbooksFailed(Throwable e);

        void onResponseThemePackageListSuccess(List<PurchasedThemePackageModel> list);

        void onResponseThemePackageListFailed(Throwable e);
    }

    /**
     * 接口-电子书购买类(Presenter相关)
     */
    interface EBookPresenter {

        void onRequestPurchasedEbooks(int categoryId, int classifyId);

        void onRequestThemePackageList(boolean isShowRefreshView);
    }
}
