/*
 * Loads the details of one theme library package, always with the loading dialog. Through
 * EBookRequests the call runs on the io thread. The data or the error reaches the view on the main
 * thread, and only while the activity is open.
 */
package io.zaltevia.valmeto.ebook.presenter;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.contract.ThemeLibraryDetailsContract;

import java.lang.ref.WeakReference;

/**
 * 主题书屋套餐详情 presenter: each request shows the loading dialog.
 */
public class ThemeLibraryDetailsPresenter extends SkeletonBasePresenterImpl implements ThemeLibraryDetailsContract.ThemeLibraryDetailsPresenter {

    private final WeakReference<EbookBaseActivity> mRef;
    private final ThemeLibraryDetailsContract.ThemeLibraryDetailsView mView;

    public ThemeLibraryDetailsPresenter(ThemeLibraryDetailsContract.ThemeLibraryDetailsView view, EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestPackageDetails(String packageId) {
        // packageId is captured now, but the request is made only when the deferred observable is
        // subscribed.
        addDisposable(EBookRequests.request(mRef, () -> EBookApi.getPackageDetails(packageId), true,
                response -> mView.onResponsePackageDetailsSuccess(response.getData()),
                mView::onResponsePackageDetailsFailed));
    }
}
