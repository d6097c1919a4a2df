/*
 * Loads one page of theme book lists and passes it to the view. The API observable is built on an
 * io thread and results are observed on the main thread. A LoadingTransformer gets the activity as
 * its context and uses isShowLoadingDialog to decide whether a dialog is shown. The subscription
 * is registered through addDisposable. Callbacks reach the view only while the weakly held
 * activity exists and is not finishing.
 */
package io.zaltevia.valmeto.book;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ThemeBookListPresenter extends SkeletonBasePresenterImpl implements ThemeBookListContract.ThemeBookListPresenter {
    /**
     * Weak, so a pending request does not hold the activity; it is also the transformer's context,
     * which is null once the activity is collected.
     */
    private final WeakReference<FragmentActivity> mRef;
    private final ThemeBookListContract.ThemeBookListView mView;

    public ThemeBookListPresenter(ThemeBookListContract.ThemeBookListView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestThemeBookList(int page, int pageSize, boolean isShowLoadingDialog) {
        addDisposable(
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Integer, ObservableSource<ThemeBookListListModel>>() {
                            @Override
                            public ObservableSource<ThemeBookListListModel> apply(@NonNull Integer integer) throws Exception {
                                // page and pageSize are captured from the method arguments, so
                                // each call requests exactly the page it was given.
                                return AppJavaApi.getThemeBookList(page,pageSize);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(new LoadingTransformer<ThemeBookListListModel>() {
                            @Override
                            public Context getContext() {
                                return mRef.get();
                            }

                            @Override
                            public boolean showLoadingDialog() {
                                // Controls only whether the transformer shows a dialog; e.g.
                                // onCreate's loadFromServer(true) asks for one.
                                return isShowLoadingDialog;
                            }
                        })
                        .subscribe(new Consumer<ThemeBookListListModel>() {
                            @Override
                            public void accept(ThemeBookListListModel model) throws Exception {
                                if (mRef.get() != null && !mRef.get().isFinishing()) {
                                    // A null model gives no view callback; model.data is forwarded
                                    // even if null, and the activity then leaves its rows and page
                                    // unchanged.
                                    if (model != null) {
                                        mView.onResultThemeBookList(model.data);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (mRef.get() != null && !mRef.get().isFinishing()) {
                                    // Failures are dropped once the activity is gone or finishing,
                                    // so the view never sees them.
                                    mView.onResultThemeBookListFail(throwable);
                                }
                            }
                        })
        );
    }
}
