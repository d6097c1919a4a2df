/*
 * Loads the details of one e-book and toggles a per-book state, and formats the book's category
 * IDs as a comma-separated string. The details request chooses between two endpoints, shows a
 * loading dialog while it runs and posts the result to the view on the main thread. The activity
 * is held weakly, and view callbacks are skipped when it has been collected or is finishing.
 * Toggle failures bypass the view and show a toast instead.
 */
package io.zaltevia.app.ebook.presenter;

import androidx.annotation.Nullable;

import io.zaltevia.app.ebook.activity.EbookBaseActivity;
import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.EBookInfoModel;
import io.zaltevia.app.ebook.contract.EBookDetailsContract;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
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

public class EBookDetailsPresenter implements EBookDetailsContract.EBookDetailsPresenter {
    private EBookDetailsContract.EBookDetailsView mView;
    /**
     * Read afresh in each callback because the activity may be collected while a request is in
     * flight.
     */
    private WeakReference<EbookBaseActivity> mRef;

    public EBookDetailsPresenter(EBookDetailsContract.EBookDetailsView view, EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }


    /**
     * 获取详情里面的一级分类，一级分类
     */
    @Nullable
    public String getEBookOneClass(EBookInfoModel eBookInfoModel) {

        // Returns null both for a missing model and for missing or empty IDs, so callers cannot
        // tell these cases apart.
        if (eBookInfoModel == null) {
            return null;
        }
        //一级分类的ID
        List<Integer> oneClassIDs = eBookInfoModel.categoryIds;

        if (oneClassIDs == null || oneClassIDs.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // The separator is appended after every element except the last; for IDs [3, 17, 42] this
        // builds "3,17,42", and for [5] just "5".
        for (int i = 0; i < oneClassIDs.size(); i++) {
            builder.append(oneClassIDs.get(i));
            if (i != oneClassIDs.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    @Override
    public void onRequestEBookDetails(final String ebookId, final boolean isThinkRead) {
        // isThinkRead picks the endpoint; both return the same response type, so the rest of the
        // chain is shared.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookInfoModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<EBookInfoModel>> apply(@NonNull Integer integer) throws Exception {
                if (isThinkRead) {
                    return EBookApi.getThinkReadEBookInfo(ebookId);
                } else {
                    return EBookApi.getEBookInfo(ebookId);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            // Although placed after observeOn, doOnSubscribe runs on the thread that calls
            // subscribe, before the request starts.
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (mRef.get() != null) {
                    mRef.get().showLoadingDialog();
                }
            }
        }).doFinally(new Action() {
            // Placed after the main-thread observeOn, so it runs after success or failure has been
            // delivered; it checks only for null, not for finishing.
            @Override
            public void run() throws Exception {
                if (mRef.get() != null) {
                    mRef.get().hideLoadingDialog();
                }
            }
        }).subscribe(new Consumer<BaseJavaResponseModel<EBookInfoModel>>() {
            @Override
            public void accept(BaseJavaResponseModel<EBookInfoModel> responseModel) throws Exception {
                // A null wrapper is ignored, but getData() may still pass null to the view.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    if (responseModel != null) {
                        mView.onResponseEBookDetailsSuccess(responseModel.getData());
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
    public void onRequestToggle(final String ebookId) {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.getToggle(ebookId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
            @Override
            public void accept(BaseJavaResponseModel responseModel) throws Exception {
                // The response contents are not inspected; any emitted item counts as success.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onResponseToggleSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Uses the application context, so this toast appears even after the activity is
                // gone, with the throwable's message as its text.
                ShowToast.Short(BlankJUtils.getApp(),throwable.getMessage());
            }
        });
    }
}
