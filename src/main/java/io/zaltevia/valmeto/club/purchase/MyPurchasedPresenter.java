/*
 * Asks the ebook module for one page of purchased ebooks off the main thread, then tells the view
 * on the main thread whether that page has any entries. The activity is held weakly, and both
 * result handlers drop the result if it has been collected or is finishing. A failed request is
 * reported as no ebooks.
 */
package io.zaltevia.valmeto.club.purchase;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.ebook.expose.manager.EbookProviderManager;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyPurchasedPresenter implements MyPurchasedContract.MyPurchasedPresenter {

    private final WeakReference<FragmentActivity> mRef;

    private final MyPurchasedContract.MyPurchasedView mView;

    public MyPurchasedPresenter(final MyPurchasedContract.MyPurchasedView view,
                                final FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestPurchasedEbooks(final int page, final int pageSize) {
        // just(1) only starts the chain; the request itself is built on the io scheduler inside
        // flatMap.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer -> EbookProviderManager.getEbookMethodProvider().getPurchasedEbooksRequest(page, pageSize))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onPurchasedEbooksLoaded,
                        this::onPurchasedEbooksFailed
                );
    }

    private void onPurchasedEbooksLoaded(final BaseJavaResponseModel resp) throws Exception {
        if (mView == null || mRef.get() == null || mRef.get().isFinishing()) {
            return;
        }
        // The data is cast to a List, and a null response, null data or empty list all count as no
        // ebooks.
        mView.onHasBuyedEbook(resp != null && resp.getData() != null
                && !((List) resp.getData()).isEmpty());
    }

    private void onPurchasedEbooksFailed(final Throwable throwable) throws Exception {
        if (mView == null || mRef.get() == null || mRef.get().isFinishing()) {
            return;
        }
        // 默认什么电子书都没有
        mView.onHasBuyedEbook(false);
    }
}
