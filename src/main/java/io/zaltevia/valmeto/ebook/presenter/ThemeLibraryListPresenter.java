/*
 * Loads one page of the theme library list through EBookRequests: the call runs on the io thread,
 * the answer arrives on the main thread, and the loading dialog follows showLoading. The view gets
 * the page data or the error, only while the activity is open.
 */
package io.zaltevia.valmeto.ebook.presenter;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.contract.ThemeLibraryListContract;

import java.lang.ref.WeakReference;

/**
 * 主题书屋列表 presenter
 */
public class ThemeLibraryListPresenter extends SkeletonBasePresenterImpl implements ThemeLibraryListContract.ThemeLibraryListPresenter {

    private final WeakReference<EbookBaseActivity> mRef;
    private final ThemeLibraryListContract.ThemeLibraryListView mView;

    public ThemeLibraryListPresenter(ThemeLibraryListContract.ThemeLibraryListView view, EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestThemeLibraryList(int currentPage, int pageCount, boolean showLoading) {
        // A null response calls neither view method.
        addDisposable(EBookRequests.request(mRef, () -> EBookApi.getThemeLibraryList(currentPage, pageCount), showLoading,
                response -> mView.onResponseThemeLibraryListSuccess(response.getData()),
                mView::onResponseThemeLibraryListFailed));
    }
}
