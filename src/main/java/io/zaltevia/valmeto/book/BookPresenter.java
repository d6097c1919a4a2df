/*
 * Drives the discover-books page: it sends network requests through AppApi and AppJavaApi, passes
 * results to the view on the main thread, and builds comma-joined id strings from the overview and
 * guess-you-like models. Every request starts from Observable.just(1), moves to an io thread with
 * subscribeOn, flatMaps into the API call, and switches back to the main thread before any
 * callback runs. All callbacks share the activity and view, held only through weak references, so
 * the page can close while a request is still running. A successful overview response is cached
 * per user before the view sees it.
 */
package io.zaltevia.valmeto.book;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.manager.SmallTargetRecordManager;
import io.zaltevia.lib.basic.model.BookCategoryResponseModel;
import io.zaltevia.lib.basic.model.BookModel;
import io.zaltevia.lib.basic.model.BookOverviewResponseModel;
import io.zaltevia.lib.basic.model.BookRandomLikeResponseModel;
import io.zaltevia.lib.basic.model.ThemeBookListModel;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 发现-书籍P层
 */
public class BookPresenter extends SkeletonBasePresenterImpl implements BookContract.BookPresenter {

    /**
     * The activity is held weakly so a running request does not keep a closed page in memory. It
     * supplies the context for API calls, toasts, the loading dialog and preferences, and may be
     * null by the time a callback runs.
     */
    private final WeakReference<BaseActivity> mRef;
    /**
     * The view is held weakly for the same reason. Callbacks look it up again with get() each time
     * and skip the view call when it has been cleared.
     */
    private final WeakReference<BookContract.BookView> mView;


    /**
     * Only stores the two references and starts no request, so nothing loads until the view calls
     * one of the request methods.
     */
    public BookPresenter(BookContract.BookView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    /**
     * 设置发现-书籍页面的数据缓存
     *
     * @param responseModel 发布-书籍首页的最外层数据
     */
    private void setOverviewCache(BookOverviewResponseModel responseModel) {
        // Logged-in users get their own key by appending the uid, so uid 42 gives
        // NEW_BOOK_RECOMMEND_OVERVIEW42, while every logged-out session shares the bare key.
        String key = UserService.getInstance().isLoggedIn() ? "NEW_BOOK_RECOMMEND_OVERVIEW" + UserService.getInstance().getUserBean().getUid() : "NEW_BOOK_RECOMMEND_OVERVIEW";
        // TYPE_BOOK_LIST is the same cache group that CategoryPresenter uses for its category
        // cache.
        CacheHelper.setCache(responseModel, key, "TYPE_BOOK_LIST");
    }

    /**
     * 获取分类书籍id以","拼接的字符串
     *
     * @param overviewModel 总接口
     * @param name          分类名称
     * @return 书籍id以","拼接的
     */
    @Nullable
    public String getCategoryVarId(BookOverviewResponseModel overviewModel, String name) {
        // Missing input gives null. When categories exist but none of their names occurs in name,
        // the result is an empty string instead.
        if (overviewModel == null || name == null) {
            return null;
        }
        List<BookCategoryResponseModel> categories = overviewModel.categories;
        if (categories == null || categories.isEmpty()) {
            return null;
        }
        StringBuilder bookId = new StringBuilder();
        for (BookCategoryResponseModel category : categories) {
            // Matching is by substring: a category matches when its name appears anywhere inside
            // the given name, so "Business and Finance" matches a category named "Business".
            if (category == null || !name.contains(category.name)) {
                continue;
            }
            List<BookModel> mCategoryBooks = category.categoryBooks;
            // A matched category without books gives null rather than an empty string, so callers
            // must handle both results.
            if (mCategoryBooks == null || mCategoryBooks.isEmpty()) {
                return null;
            }
            // Ids are joined in list order and null entries are skipped, so books with ids 3, 8
            // and 15 give "3,8,15".
            for (int i = 0; i < mCategoryBooks.size(); i++) {
                BookModel mCategoryBook = mCategoryBooks.get(i);
                if (mCategoryBook != null) {
                    bookId.append(mCategoryBook.id);
                    if (i != mCategoryBooks.size() - 1)
                        bookId.append(",");
                }

            }
            // Only the first matching category in list order is used; any later category whose
            // name also matches is ignored.
            break;
        }
        return bookId.toString();
    }

    /**
     * 获取广场-猜你喜欢书籍id以","拼接的字符串
     *
     * @param responseModel 广场-猜你喜欢
     * @return 书籍id以","拼接的
     */
    @Nullable
    public String getLikeBookVarIdInfo(BookRandomLikeResponseModel responseModel) {
        // A null model, or a null or empty book list, gives null.
        if (responseModel == null || responseModel.books == null || responseModel.books.isEmpty()) {
            return null;
        }
        List<BookModel> mLikeBook = responseModel.books;
        StringBuilder bookId = new StringBuilder();
        // Joins the ids in list order and skips null entries, so books with ids 5, 9 and 12 give
        // "5,9,12".
        for (int i = 0; i < mLikeBook.size(); i++) {
            BookModel bookModel = mLikeBook.get(i);
            if (bookModel != null) {
                bookId.append(bookModel.id);
                if (i != mLikeBook.size() - 1)
                    bookId.append(",");
            }
        }
        return bookId.toString();
    }

    /**
     * 获取主题书单id以","拼接的字符串
     *
     * @param overviewModel 总接口
     */
    public String getThemeListBookVarId(BookOverviewResponseModel overviewModel) {
        // Joins the ids of the theme book lists themselves, not the books inside them. A null
        // model or an empty bookList gives null; lists with ids 2 and 6 give "2,6".
        if (overviewModel == null) {
            return null;
        }
        if (overviewModel.bookList == null || overviewModel.bookList.isEmpty()) {
            return null;
        }
        StringBuilder bookId = new StringBuilder();
        for (int i = 0; i < overviewModel.bookList.size(); i++) {
            ThemeBookListModel themeList = overviewModel.bookList.get(i);
            if (themeList != null) {
                bookId.append(themeList.id);
                if (i != overviewModel.bookList.size() - 1)
                    bookId.append(",");
            }
        }
        return bookId.toString();
    }


    /**
     * 请求的是 ’隐藏发现-书籍 中的‘听说小目标’
     */
    @SuppressLint("CheckResult")
    @Override
    public void onRequestHideSmallTarget() {
        // just(1) only triggers flatMap. Because of subscribeOn, the AppApi call is built on an io
        // thread, and the user's token is read at that moment.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseResponseModel>>() {
                    @Override
                    public Observable<BaseResponseModel> apply(Integer integer) throws Exception {
                        return AppApi.hideSmallTarget(mRef.get(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Shows the loading dialog as soon as the chain is subscribed, before any
                    // result arrives. It is skipped if the activity is already gone.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    // doFinally runs after success, error or disposal, so the dialog opened in
                    // doOnSubscribe is closed on every outcome.
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel bookModel) throws Exception {
                        // Only success reaches the view, and the response body is not inspected.
                        if (mView.get() != null) {
                            mView.get().onResultHideSmallTargetSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only shows a toast with the exception message; the view gets
                        // no failure callback.
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    /**
     * Follows the same flow as onRequestHideSmallTarget, with the same loading dialog and toast
     * handling. The request goes through AppJavaApi instead, and success is reported through
     * onResultHideSmallTargetNewSuccess.
     */
    @Override
    public void onRequestHideSmallTargetNew() {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseResponseModel>>() {
                    @Override
                    public Observable<BaseResponseModel> apply(Integer integer) throws Exception {
                        return AppJavaApi.hideSmallTarget(mRef.get(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel baseResponseModel) throws Exception {
                        if (mView.get() != null) {
                            mView.get().onResultHideSmallTargetNewSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    /**
     * Uses the same loading-dialog and toast handling again. This AppJavaApi call takes no context
     * or token, and success calls onResultHideUserBookListSuccess.
     */
    @Override
    public void onRequestHideUserBookList() {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseResponseModel>>() {
                    @Override
                    public Observable<BaseResponseModel> apply(Integer integer) throws Exception {
                        return AppJavaApi.hideUserBookList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(BaseResponseModel baseResponseModel) throws Exception {
                        if (mView.get() != null) {
                            mView.get().onResultHideUserBookListSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });

    }

    /**
     * 请求发现-书籍页面的总共数据
     */
    @SuppressLint("CheckResult")
    @Override
    public void onRequestOverView() {
        // Loads the whole discover-books page. Unlike the hide requests it shows no loading
        // dialog, because its doOnSubscribe is empty.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BookOverviewResponseModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<BookOverviewResponseModel>> apply(Integer integer) throws Exception {
                        return AppApi.getBookOverView();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // The "SP_8_" plus uid flag in "zaltevia_normal" is set to false whether the
                        // request succeeds or fails. The uid is read without a login check.
                        if (mRef.get() != null) {
                            SharePreferencesUtil.getInstance().put(mRef.get(), "zaltevia_normal", "SP_8_" + UserService.getInstance().getUserBean().getUid(), false);
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<BookOverviewResponseModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<BookOverviewResponseModel> responseModel) throws Exception {
                        if (mView.get() != null) {
                            // getData() is the overview model. It goes to the small-target check,
                            // the cache and the view without a null check.
                            BookOverviewResponseModel response = responseModel.getData();

                            //监测用户是否需要弹窗
                            SmallTargetRecordManager.checkSmallTargetState(mRef.get(), response);
                            // The cache is written before the view is notified, so the user's
                            // cached copy already matches the data the page is about to show.
                            setOverviewCache(response);
                            // The load event is sent only on success, and only while the view is
                            // still attached.
                            CustomEventSender.saveCategoryLoadEvent(String.valueOf(-1), "1");
                            // The view is looked up again because other calls run between the two
                            // lookups. On this network path, true is passed as the second argument
                            // of onResultOverViewSuccess.
                            if (mView.get() != null) {
                                mView.get().onResultOverViewSuccess(response, true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When the view is gone, both the toast and onResultOverViewFailure are
                        // skipped, so a closed page shows nothing.
                        if (mView != null && mView.get() != null) {
                            ShowToast.Short(mRef.get(), throwable.getMessage());
                            mView.get().onResultOverViewFailure(throwable);
                        }
                    }
                });
    }

    /**
     * Fetches a guess-you-like batch for the given history ids and loop index; the anonymous
     * function captures both arguments and sends them unchanged. There is no loading dialog, and
     * failures only show a toast, so the view keeps whatever it showed before.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onRequestRandomLike(List<Integer> likeHistoryIds, int loopIndex) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BookRandomLikeResponseModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<BookRandomLikeResponseModel>> apply(Integer integer) throws Exception {
                        return AppApi.getUserLikeBook(mRef.get(), likeHistoryIds, loopIndex);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<BookRandomLikeResponseModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<BookRandomLikeResponseModel> responseModel) throws Exception {
                        if (mView.get() != null) {
                            BookRandomLikeResponseModel response = responseModel.getData();
                            // The data goes to the view unchecked. If it is null,
                            // getLikeBookVarIdInfo returns null for it.
                            mView.get().onResultRandomLikeSuccess(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void requestHideSmallTargetEntrance() {
        // Unlike the other requests here, this subscription is passed to addDisposable rather than
        // discarded. Errors are ignored, with neither a toast nor a view callback.
        addDisposable(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<Boolean>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<Boolean>> apply(Integer integer) throws Exception {
                        return AppJavaApi.HideSmallTargetEntrance();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<Boolean>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<Boolean> booleanBaseJavaResponseModel) throws Exception {
                        // Only a non-null response reaches the view, and its Boolean data is
                        // passed on as received.
                        if (mView != null && mView.get() != null && booleanBaseJavaResponseModel != null) {
                            mView.get().onResultHideSmallTargetEntrance(booleanBaseJavaResponseModel.getData());
                        }
                    }
                }, e -> {

                }));
    }
}
