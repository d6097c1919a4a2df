/*
 * Requests one page of the theme library list and hands the list to the list view. The API call
 * runs on an IO thread and the result comes back on the main thread. Loading display is delegated
 * to a LoadingTransformer, which is given the weakly held activity as its context and the caller's
 * flag. The whole subscription is handed to addDisposable from the base presenter. Callbacks reach
 * the view only while the activity exists and is not finishing.
 */
package io.zaltevia.app.ebook.presenter;

import android.content.Context;

import io.zaltevia.app.ebook.activity.EbookBaseActivity;
import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.ThemeLibraryModel;
import io.zaltevia.app.ebook.contract.ThemeLibraryListContract;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class ThemeLibraryListPresenter extends SkeletonBasePresenterImpl implements ThemeLibraryListContract.ThemeLibraryListPresenter {

    /**
     * Weak reference to the host activity; it may become null while a page request is still in
     * flight.
     */
    private WeakReference<EbookBaseActivity> mRef;
    private ThemeLibraryListContract.ThemeLibraryListView mView;

    public ThemeLibraryListPresenter(ThemeLibraryListContract.ThemeLibraryListView view, EbookBaseActivity activity) {
        this.mRef = new WeakReference(activity);
        this.mView = view;
    }

    @Override
    public void onRequestThemeLibraryList(final int pageNo, final int pageSize, final boolean showLoadingDialog) {
        // Passing the chain to addDisposable ties it to the base presenter instead of letting the
        // returned Disposable be discarded.
        addDisposable(Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<ThemeLibraryModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<ThemeLibraryModel>>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getThemeLibraryList(pageNo, pageSize);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).compose(new LoadingTransformer<BaseJavaResponseModel<List<ThemeLibraryModel>>>() {
                    @Override
                    public Context getContext() {
                        // Returns null if the activity has been collected; the transformer
                        // receives that null as it is.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<ThemeLibraryModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<ThemeLibraryModel>> model) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // Whatever getData() returns, null included, is forwarded as it is; a
                            // null model produces no callback.
                            if (model != null) {
                                mView.onResponseThemeLibraryListSuccess(model.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // The failure is reported only while the activity is alive and not
                            // finishing; otherwise it is dropped.
                            mView.onResponseThemeLibraryListFailed(throwable);
                        }
                    }
                }));
    }

}
