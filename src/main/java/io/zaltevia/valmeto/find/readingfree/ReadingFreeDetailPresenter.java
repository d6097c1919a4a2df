/*
 * Runs the reading-free detail page's network requests with RxJava: loading a book list, adding or
 * removing a favorite, and claiming a trial membership. Each chain starts from a dummy emission,
 * makes its API call on an io thread and delivers to the main thread. Success callbacks reach the
 * view only while the weakly held activity exists and is not finishing. Favorite failures show the
 * exception message as a toast, and load failures go to the view's fail callback. The membership
 * claim wraps its call in a loading dialog, then refreshes the user and posts a ReceiveVipEvent.
 */
package io.zaltevia.valmeto.find.readingfree;

import android.content.Context;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.BookListModel;
import io.zaltevia.valmeto.event.ReceiveVipEvent;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class ReadingFreeDetailPresenter implements ReadingFreeDetailContract.ReadingFreeDetailPresenter {

    /**
     * Weak so pending requests do not keep a closed activity alive; it also serves as the Context
     * for favorite error toasts.
     */
    private final WeakReference<ReadingFreeDetailActivity> mRef;
    /**
     * Held strongly; it receives every result callback.
     */
    private final ReadingFreeDetailContract.ReadingFreeDetailView mView;

    public ReadingFreeDetailPresenter(ReadingFreeDetailActivity activity, ReadingFreeDetailContract.ReadingFreeDetailView view) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }


    @Override
    public void onRequestFavorite(final int sourceType, final int resourceType, final String id) {
        // The 1 is only a trigger; subscribeOn sends the favorite call to an io thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FavoriteSuccessModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FavoriteSuccessModel>> apply(@NonNull Integer integer) throws Exception {
                        // The three arguments are passed through unchanged; the same three values
                        // identify the resource for setUnFavorite.
                        return ApiService.setFavorite(sourceType, resourceType, id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FavoriteSuccessModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<FavoriteSuccessModel> booleanBaseResponseModel) throws Exception {
                        // The response body is not inspected, so any emitted value counts as
                        // success.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResultFavoriteSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Uses the activity as the toast context and the exception's own message
                        // as the text.
                        ShowToast.Short((Context) mRef.get(), e.getMessage());
                    }
                });
    }

    @Override
    public void onRequestGetSevenDaysVip() {
        // Claims a trial membership for the token of the current user, read when the request runs.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.addVip(BaseLibApplication.getApplication().getApplicationContext(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Runs as soon as subscribe is called, so the dialog covers the whole
                        // request.
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs whichever way the chain ends, so both success and failure dismiss
                        // the dialog.
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // The view is told first; then the cached user info is refreshed and
                            // ReceiveVipEvent is broadcast so other subscribers can react to the
                            // new membership.
                            mView.onResultGetSevenDaysVipSuccess();
                            UserService.getInstance().updateUserInfo(BaseLibApplication.getApplication().getApplicationContext());
                            EventBus.getDefault().post(ReceiveVipEvent.instance);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // The application context keeps this toast working after the activity is
                        // gone.
                        TUtils.showShort(BaseLibApplication.getApplication().getApplicationContext(), BaseLibApplication.getApplication().getApplicationContext().getResources().getString(io.zaltevia.valmeto.R.string.get_fail));
                    }
                });
    }

    @Override
    public void onRequestReadingFreeDetail(final String bookListId, final boolean isFromCollect) {
        // observeOn here moves the dummy item, and with it the flatMap body, onto an io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<BookListModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<BookListModel>> apply(@NonNull Integer integer) throws Exception {
                        // isFromCollect picks the endpoint: true loads through
                        // getCollectFreeReadBookListById and false through getBookListById, and
                        // both take the same id and return the same wrapper type.
                        if (isFromCollect)
                            return AppJavaApi.getCollectFreeReadBookListById(bookListId);
                        return AppJavaApi.getBookListById(bookListId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<BookListModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<BookListModel> bookListModelBaseResponseModel) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (bookListModelBaseResponseModel != null) {
                                // The view receives the BookListModel unwrapped by getData; a null
                                // wrapper goes to the fail callback instead.
                                mView.onResultReadingFreeDetailSuccess(bookListModelBaseResponseModel.getData());
                            } else {
                                mView.onResultReadingFreeDetailFail();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Any error from either endpoint is reported as a load failure.
                        mView.onResultReadingFreeDetailFail();
                    }
                });
    }

    @Override
    public void onRequestUnFavorite(final int sourceType, final int resourceType, final String id) {
        // Works like onRequestFavorite, except that the response is typed as Object because its
        // body is never read.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<Object>>() {
                    @Override
                    public Observable<Object> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.setUnFavorite(sourceType, resourceType, id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResultUnFavoriteSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // As when adding a favorite, the exception message is shown as a toast on
                        // the activity.
                        ShowToast.Short((Context) mRef.get(), e.getMessage());
                    }
                });
    }
}
