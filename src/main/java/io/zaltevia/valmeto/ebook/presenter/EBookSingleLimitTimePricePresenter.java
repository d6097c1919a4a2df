/*
 * Loads one page of the limited-time discount e-book list for a view. EBookRequests runs the call
 * on the io thread and shows the loading dialog when asked. It hands the page data or the error to
 * the view on the main thread, and only while the activity is still open. The subscription is
 * passed to addDisposable.
 */
package io.zaltevia.valmeto.ebook.presenter;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.contract.EBookSingleLimitTimePriceContract;

import java.lang.ref.WeakReference;

/**
 * 单品电子书限时折扣列表 presenter
 */
public class EBookSingleLimitTimePricePresenter extends SkeletonBasePresenterImpl implements EBookSingleLimitTimePriceContract.EBookSingleLimitTimePricePresenter {

    /**
     * A weak reference, so a pending request does not keep the activity alive; EBookRequests drops
     * the result once the activity is gone or finishing.
     */
    private final WeakReference<EbookBaseActivity> mRef;
    private final EBookSingleLimitTimePriceContract.EBookSingleLimitTimePriceView mView;

    public EBookSingleLimitTimePricePresenter(EBookSingleLimitTimePriceContract.EBookSingleLimitTimePriceView view, EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestSingleEBookList(int currentPage, int pageCount, boolean showLoading) {
        // showLoading decides whether the loading dialog appears. A null response calls neither
        // view method.
        addDisposable(EBookRequests.request(mRef, () -> EBookApi.getSingleBookList(currentPage, pageCount), showLoading,
                response -> mView.onResponseSingleEBookListSuccess(response.getData()),
                mView::onResponseSingleEBookListFailed));
    }
}
