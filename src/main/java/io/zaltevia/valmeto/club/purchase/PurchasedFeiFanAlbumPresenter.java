/*
 * Fetches one page of purchased albums off the main thread and hands the result or error to the
 * view. The request runs on the io scheduler and results come back on the main thread. A loading
 * transformer may show a dialog in between. Results are dropped once the weakly held context has
 * been collected.
 */
package io.zaltevia.valmeto.club.purchase;

import android.content.Context;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class PurchasedFeiFanAlbumPresenter extends SkeletonBasePresenterImpl implements PurchasedFeiFanAlbumContract.PurchasedFeiFanAlbumPresenter {
    private final PurchasedFeiFanAlbumContract.PurchasedFeiFanAlbumView mMyPurchaseView;
    /**
     * Held weakly so a pending request does not keep the context alive. Its emptiness also serves
     * as the signal to drop late results.
     */
    private final WeakReference<Context> mActivityRef;

    public PurchasedFeiFanAlbumPresenter(Context context, PurchasedFeiFanAlbumContract.PurchasedFeiFanAlbumView view) {
        mActivityRef = new WeakReference<>(context);
        mMyPurchaseView = view;
    }

    @Override
    public void onRequestPurchasedFeiFanAlbum(final int pageNo, final int pageSize, final boolean showLoadingDialog) {
        // just(1) only starts the chain. Because observeOn(io) comes before flatMap, the API call
        // inside flatMap runs on an io thread rather than the caller's thread.
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<AlbumListItemModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseArrayModel<AlbumListItemModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getPurchasedFeiFanAlbums(pageNo, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseArrayModel<AlbumListItemModel>>() {
                    @Override
                    public Context getContext() {
                        return mActivityRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseArrayModel<AlbumListItemModel>>() {
                    @Override
                    public void accept(BaseJavaResponseArrayModel<AlbumListItemModel> model) throws Exception {
                        // If the context has been collected, the page is discarded without calling
                        // the view.
                        if (mActivityRef.get() == null) {
                            return;
                        }

                        // A null model reaches neither callback. getData may still be null, and
                        // the fragment handles a null list like an empty one.
                        if (model != null)
                            mMyPurchaseView.onResponsePurchasedFeiFanAlbum(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are dropped in the same way once the context is gone. Otherwise
                        // the view receives the raw throwable.
                        if (mActivityRef.get() == null) {
                            return;
                        }

                        mMyPurchaseView.onFailPurchasedFeiFanAlbum(throwable);
                    }
                }));
    }
}
