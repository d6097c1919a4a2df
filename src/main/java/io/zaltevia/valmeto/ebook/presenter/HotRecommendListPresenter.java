/*
 * Loads one page of the popularity ranking list. EBookRequests runs the call on the io thread and
 * shows the loading dialog only when showLoading is true. It passes the page data or the error to
 * the view on the main thread, and only while the activity is still open.
 */
package io.zaltevia.valmeto.ebook.presenter;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.contract.HotRecommendListContract;

import java.lang.ref.WeakReference;

/**
 * 人气排行榜 presenter
 */
public class HotRecommendListPresenter extends SkeletonBasePresenterImpl implements HotRecommendListContract.HotRecommendListPresenter {

    private final WeakReference<EbookBaseActivity> mRef;
    private final HotRecommendListContract.HotRecommendListView mView;

    public HotRecommendListPresenter(HotRecommendListContract.HotRecommendListView view, EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestHotRecommendPage(int currentPage, int pageCount, boolean showLoading) {
        // A null response reaches neither callback, so in that case the view gets no answer for
        // the page.
        addDisposable(EBookRequests.request(mRef, () -> EBookApi.getHotRecommendPage(currentPage, pageCount), showLoading,
                response -> mView.onResponseHotRecommendPageSuccess(response.getData()),
                mView::onResponseHotRecommendPageFailed));
    }
}
