/*
 * Runs the collection-list request and the unfavorite request for the fragment and reports the
 * outcomes through its view interface. Each chain makes its API call on the io scheduler, switches
 * to the main thread and is registered with addDisposable. The view is held strongly and the
 * activity weakly. Success results reach the view only while the activity exists and is not
 * finishing. Failures are passed straight to the view.
 */
package io.zaltevia.valmeto.club.collect;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BookReadingPresenter extends SkeletonBasePresenterImpl implements BookReadingContract.BookReadingPresenter{

    /**
     * A weak reference keeps a pending request from holding the activity. It also supplies the
     * loading dialog's context, and get() may return null.
     */
    private final WeakReference<FragmentActivity> mRef;

    private final BookReadingContract.BookReadingView mView;

    public BookReadingPresenter(BookReadingContract.BookReadingView view, FragmentActivity activity){
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestBookReadingList(final int page, final int pageSize, final int type, final boolean isShowDialog) {
        // Observable.just(1) only triggers flatMap, so the API call inside it runs on the io
        // thread rather than on the caller's thread.
        addDisposable(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<BookReadingModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<BookReadingModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getBookReadingList(page, pageSize, type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<BookReadingModel>>(){

                    @Override
                    public Context getContext() {
                        // Returns null once the activity has been collected.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return isShowDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<BookReadingModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<BookReadingModel> bookReadingModelBaseResponseModel) {
                        // A null wrapper is dropped. The wrapped data may itself be null, which
                        // the fragment treats as a response with no update.
                        if (mRef.get() != null  && ! mRef.get().isFinishing()){
                            if (bookReadingModelBaseResponseModel != null){
                                mView.onResultBookReadingList(bookReadingModelBaseResponseModel.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        mView.onResultBookReadingListFailure(throwable);
                    }
                }));
    }

    @Override
    public void onRequestUnFavorite(final int followUniqueId, final int followType, final String followUniqueKey) {
        // This request uses no loading transformer, so no dialog is shown while it runs.
        addDisposable(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<Object>>() {
                    @Override
                    public Observable<Object> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.setUnFavorite(followUniqueId, followType, followUniqueKey);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()){
                            mView.onResultUnFavoriteSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultUnFavoriteFail(throwable);
                    }
                }));
    }


}
