/*
 * Connects the time-limited discount page for e-book bundles to its presenter, which requests
 * bundles by page number and page size and returns the list or the error to the view.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.valmeto.ebook.bean.PackageLimitDiscount;

import java.util.List;

public interface EBookPackageLimitTimePriceContract {
    interface EBookPackageLimitTimePriceView {
        //获取电子书组合包限时打折页面
        void onResponsePackageListSuccess(List<PackageLimitDiscount.PackageInfo> packageList);

        void onResponsePackageListFailed(Throwable throwable);
    }

    interface EBookPackageLimitTimePricePresenter {
        //获取电子书组合包限时打折页面
        void onRequestPackageList(int currentPage, int pageCount, boolean showLoading);
    }
}
