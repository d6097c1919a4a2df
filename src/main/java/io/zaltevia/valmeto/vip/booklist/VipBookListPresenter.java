/*
 * Loads one page of VIP books and reports the result to a weakly held view. The network is tried
 * first, and a cached first page is the fallback. buildNetObservable emits the API response on
 * success but only completes when offline or on error. Because of that, the concatenation in
 * loadBookList moves on to its second source only in those cases. firstElement keeps whichever
 * value comes first, successful first pages are cached per category, and both the result and error
 * paths end in IView.onLoadBookList.
 */
package io.zaltevia.valmeto.vip.booklist;

import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.vip.util.VipCacheUtil;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.BookListResponseModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipBookListPresenter implements VipBooklistContract.IPresenter {

    /**
     * Held weakly so a pending request does not keep the view alive; each callback checks get()
     * for null before calling it.
     */
    private final WeakReference<VipBooklistContract.IView> mView;

    public VipBookListPresenter(VipBooklistContract.IView view) {
        this.mView = new WeakReference<>(view);
    }

    /**
     * The params map belongs to the caller and is filled in place with paging, sort and
     * read-status values, and for non-free categories with token and categoryId.
     */
    private Observable<BookListResponseModel> buildNetObservable(Map<String, Object> params, int categoryId, int page,
                                                                 int pageSize, int sortType, int bookReadStatus) {
        return Observable.create(emitter -> {
            if (NetWorkUtils.isNetConnect(BaseLibApplication.getApplication())) {
                Observable.just(1)
                        .flatMap((Function<Integer, ObservableSource<BookListResponseModel>>) integer -> {
                            params.put("pageSize", pageSize);
                            params.put("page", page);
                            params.put("order", sortType);
                            params.put("bookReadStatus", bookReadStatus);
                            // -1 is the free category: it calls a separate endpoint and adds
                            // neither a token nor a categoryId.
                            if (categoryId == -1) {
                                return ApiService.getFreeBookList(params);
                            } else {
                                if (UserService.getInstance().isLoggedIn()) {
                                    params.put("token", UserService.getInstance().getUserBean().getToken());
                                }
                                // Category 0 stores a null categoryId value rather than 0.
                                params.put("categoryId", categoryId == 0 ? null : categoryId);
                                return AppApi.getBookList(params);
                            }
                        })
                        .subscribe(model -> {
                            emitter.onNext(model);
                        }, throwable -> {
                            emitter.onComplete();
                        });
            } else {
                emitter.onComplete();
            }
        });
    }

    private void handleBookListResult(int page, int categoryId, BookListResponseModel result) throws Exception {
        if (result != null && result.books != null) {
            // Only page 1 is cached, under VIP_BOOKS_CACHE_KEY plus the category id, e.g.
            // VIP_BOOKS_CACHE_KEY-1 for the free list; a result read back from that cache is
            // written again.
            if (1 == page) {
                VipCacheUtil.setCache("VIP_BOOKS_CACHE_KEY" + categoryId, result);
            }
            if (mView.get() != null) {
                mView.get().onLoadBookList(true, result.books);
            }
        } else if (mView.get() != null) {
            // Null books: a failed first page reports false, while a later page reports true with
            // null content, which the view handles as no further items.
            mView.get().onLoadBookList(1 != page, null);
        }
    }

    private void handleBookListError(int page, Throwable throwable) throws Exception {
        if (mView == null || mView.get() == null) {
            return;
        }
        mView.get().onLoadBookList(1 != page, null);
    }

    @Override
    public void loadBookList(Map<String, Object> params, int categoryId, int page, int pageSize, int sortType, int bookReadStatus) {
        Observable<BookListResponseModel> netObservable = buildNetObservable(params, categoryId, page, pageSize, sortType, bookReadStatus);
        Observable
                .just(1)
                .flatMap((Function<Integer, ObservableSource<BookListResponseModel>>) integer -> {
                    List<Observable<BookListResponseModel>> observables = new ArrayList<>();
                    observables.add(netObservable);
                    // Later pages have no cache, so a new BookListResponseModel is emitted instead
                    // and the chain still yields one element when the network gives none.
                    observables.add(1 == page ? VipCacheUtil.buildBookCacheObservable("VIP_BOOKS_CACHE_KEY" + categoryId) :
                            Observable.create(emitter -> emitter.onNext(new BookListResponseModel()))
                    );
                    return Observable.concatDelayError(observables);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .firstElement()
                .subscribe(result -> handleBookListResult(page, categoryId, result),
                        throwable -> {
                            // Reports isSuccess false only for page 1; later pages get true with
                            // null content.
                            handleBookListError(page, throwable);
                        }
                );
    }

}
