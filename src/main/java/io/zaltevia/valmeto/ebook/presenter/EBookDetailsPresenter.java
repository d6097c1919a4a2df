/*
 * Loads e-book details and sends a toggle request for the e-book detail screen, delivering the
 * results to the EBookDetailsView. The activity is held weakly so that it can show and hide a
 * loading dialog and so that results can be dropped once it is gone or finishing. It also turns an
 * e-book's category ids into a comma-separated string.
 */
package io.zaltevia.valmeto.ebook.presenter;

import androidx.annotation.Nullable;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.ebook.activity.EbookBaseActivity;
import io.zaltevia.valmeto.ebook.api.EBookApi;
import io.zaltevia.valmeto.ebook.bean.EBookInfoModel;
import io.zaltevia.valmeto.ebook.contract.EBookDetailsContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * =====================================
 * 功能：电子书详情 Presenter
 *
 * =====================================
 */
public class EBookDetailsPresenter implements EBookDetailsContract.EBookDetailsPresenter {

    /**
     * Weak, so a pending request doesn't keep the activity alive. Every use re-checks get() for
     * null.
     */
    private WeakReference<EbookBaseActivity> mRef;
    private EBookDetailsContract.EBookDetailsView mView;


    public EBookDetailsPresenter(EBookDetailsContract.EBookDetailsView view,EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }


    /**
     * Joins the category ids with commas, e.g. [3, 7, 12] gives "3,7,12" and [5] gives "5". A null
     * e-book or a null or empty list returns null.
     */
    @Nullable
    public String getEBookOneClass(EBookInfoModel ebook) {
        if (ebook == null) {
            return null;
        }
        List<Integer> categoryIds = ebook.categoryIds;
        if (categoryIds == null || categoryIds.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < categoryIds.size(); i++) {
            sb.append(categoryIds.get(i));
            // The comma is skipped after the last element, so the string has no trailing
            // separator.
            if (i != (categoryIds.size() - 1)) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
    @Override
    public void onRequestEBookDetails(String ebookId,boolean isThinkRead) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookInfoModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<EBookInfoModel>> apply(@NonNull Integer integer) throws Exception {
                        // isThinkRead selects the think-read endpoint, otherwise the regular
                        // e-book info endpoint is used.
                        if (isThinkRead){
                            return EBookApi.getThinkReadEBookInfo(ebookId);
                        }
                        return EBookApi.getEBookInfo(ebookId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when subscribe() is called, on the caller's thread, so the dialog
                        // appears before the request starts.
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally hides the dialog after success, after error, or after
                        // disposal.
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<EBookInfoModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookInfoModel> response) throws Exception {
                        // Results are dropped when the activity has been collected or is
                        // finishing.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (response != null) {
                                mView.onResponseEBookDetailsSuccess(response.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseEBookDetailsFailed(throwable);
                        }
                    }
                });

    }

    @Override
    public void onRequestToggle(String galaxyId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getToggle(galaxyId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel response) throws Exception {
                        // The toggle success callback carries no data and is guarded like the
                        // details callback.
                        if (mRef.get()!=null && !mRef.get().isFinishing()) {
                            mView.onResponseToggleSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors become a short toast of the exception message using the
                        // application context, so they show even when the activity is gone.
                        ShowToast.Short(MainApplication.getApplication().getApplicationContext(),throwable.getMessage());
                    }
                });
    }
}
