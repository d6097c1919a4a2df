/*
 * Runs the play-history network requests off the main thread and delivers their results to the
 * view on the main thread. Each request wraps an AppJavaApi call in an RxJava chain that is
 * subscribed at once and handed to addDisposable from the base presenter. Listing uses
 * LoadingTransformer and reports failures to the view. Delete and clear share one LoadingDialog
 * through showDialogView and hideDialogView, and report failures as a toast. The activity is held
 * weakly, so mRef.get() can return null once it has been collected.
 */
package io.zaltevia.valmeto.club.history;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.LoadingDialog;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.PlayHistoryModels;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class IPlayHistoryPresenter extends SkeletonBasePresenterImpl implements IPlayHistoryContract.IPlayHistoryPresenter {

    private final IPlayHistoryContract.IPlayHistoryView mView;
    /**
     * Weak so that pending requests don't keep the activity alive, which means every get() may
     * yield null.
     */
    private final WeakReference<AppCompatActivity> mRef;
    /**
     * Shared by delete and clear; only hideDialogView resets it to null.
     */
    private LoadingDialog mLoadingDialog;

    public IPlayHistoryPresenter(IPlayHistoryContract.IPlayHistoryView view, AppCompatActivity ref) {
        mRef = new WeakReference<AppCompatActivity>(ref);
        mView = view;
    }

    /**
     * Dismisses and forgets the dialog only when it is showing; a held dialog that is not showing
     * stays referenced until the next showDialogView replaces it.
     */
    private void hideDialogView() {
        Dialog loadingDialog = mLoadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Creates a new dialog only when none is held or the held one is not showing, so overlapping
     * delete and clear calls reuse one visible dialog instead of stacking them.
     */
    private void showDialogView() {
        Dialog loadingDialog = mLoadingDialog;
        if (loadingDialog == null || !loadingDialog.isShowing())
            mLoadingDialog = new LoadingDialog(mRef.get());
    }

    @Override
    public void onRequestUpDate(final String token, final int size, final long max, final boolean showLoadingDialog) {
        // just(1) is only a trigger: with subscribeOn(io) the API call in flatMap runs on an IO
        // thread, and observeOn then brings results back to the main thread for the view.
        addDisposable(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<PlayHistoryModels>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<PlayHistoryModels>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getPlayHistoryList(mRef.get(), token, size, max);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<PlayHistoryModels>>() {
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }
                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<PlayHistoryModels>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<PlayHistoryModels> sheetModelsBaseJavaResponseModel) throws Exception {
                        // Only the payload is passed on; the response wrapper is dropped.
                        mView.onResultUpDate(sheetModelsBaseJavaResponseModel.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultUpDateFailure(throwable);
                    }
                })
        );
    }

    @Override
    public void onRequestDelete(final String token, final String objectId, final int objectType) {
        addDisposable(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.deletePlayHistoryList(mRef.get(), token, objectId, objectType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialogView();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideDialogView();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel sheetModelsBaseJavaResponseModel) throws Exception {
                        // The response body is ignored; any successful emission counts as deleted.
                        mView.onResultDelete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures go to a toast with the exception message instead of a view
                        // callback, so the view learns nothing of a failed delete.
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                })
        );
    }

    @Override
    public void onRequestClear(final String token) {
        addDisposable(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        // Same threading and dialog handling as onRequestDelete, with the token as
                        // the only argument.
                        return AppJavaApi.clearPlayHistoryList(mRef.get(), token);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialogView();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideDialogView();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel sheetModelsBaseJavaResponseModel) throws Exception {
                        mView.onResultClear();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                })
        );


    }
}
