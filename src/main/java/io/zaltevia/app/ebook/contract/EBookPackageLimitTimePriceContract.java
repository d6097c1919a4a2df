/*
 * Requests limited-time discounted packages page by page with a showToast flag; the view receives
 * the package entries or the error.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.ebook.bean.PackageLimitDiscount;

import java.util.List;

/**
 * description ：专题包限时折扣列表的IView和IPresenter
 */
public interface EBookPackageLimitTimePriceContract {

    interface EBookPackageLimitTimePriceView{
        void onResponsePackageListSuccess(List<PackageLimitDiscount.PackageInfo> packageList);
        void onResponsePackageListFailed(Throwable e);
    }

    interface EBookPackageLimitTimePricePresenter{
        void onRequestPackageList(int page, int pageSize, boolean showToast);
    }

}
