/*
 * Loads the details of one theme package and passes them to the details view. The request is
 * created on an IO thread, and the result is delivered on the Android main thread. The host
 * activity's loading dialog is shown when the chain is subscribed and hidden when the chain ends.
 * The activity is held only through a weak reference, so each callback first checks that it still
 * exists. The view is told of success or failure only while that activity is not finishing.
 */
package io.zaltevia.app.ebook.presenter;

import io.zaltevia.app.ebook.activity.EbookBaseActivity;
import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.EBookFromThemeLibraryModel;
import io.zaltevia.app.ebook.contract.ThemeLibraryDetailsContract;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ThemeLibraryDetailsPresenter implements ThemeLibraryDetailsContract.ThemeLibraryDetailsPresenter {

    /**
     * Weak, so a pending request does not keep a destroyed activity alive; get() returns null once
     * the activity has been collected, which is why every use below is guarded.
     */
    private WeakReference<EbookBaseActivity> mRef;
    private ThemeLibraryDetailsContract.ThemeLibraryDetailsView mView;

    public ThemeLibraryDetailsPresenter(ThemeLibraryDetailsContract.ThemeLibraryDetailsView view, EbookBaseActivity activity) {
        this.mRef = new WeakReference(activity);
        this.mView = view;
    }

    @Override
    public void onRequestPackageDetails(String packageTid) {
        // just(1) is only a trigger value; observeOn(io) placed before flatMap makes
        // getPackageDetails be called on an IO thread instead of the caller's thread.
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<EBookFromThemeLibraryModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<EBookFromThemeLibraryModel>> apply(@NonNull Integer integer) throws Exception {
                        return EBookApi.getPackageDetails(packageTid);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs on the thread that calls this method, at subscription
                        // time, before any network work starts.
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so the dialog is hidden
                        // whichever way the request ends.
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<EBookFromThemeLibraryModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<EBookFromThemeLibraryModel> model) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // A null model ends the request with no view callback at all, neither
                            // success nor failure.
                            if (model != null) {
                                mView.onResponsePackageDetailsSuccess(model.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are dropped silently once the activity is gone or finishing, so a
                        // closed screen is never updated.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponsePackageDetailsFailed(throwable);
                        }
                    }
                });
    }
}
