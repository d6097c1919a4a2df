/*
 * Loads an album's program list and its purchase status through AppApi for a view. Each network
 * call runs on the io scheduler and its result is delivered on the Android main thread. The
 * activity is held only weakly and used as the request context, while the view is held strongly. A
 * second constructor wraps a different view type in an IAlbumPlayListView, so both request paths
 * report through the same three callbacks.
 */
package io.zaltevia.valmeto.knowledgemarket.albumplaylist;

import android.content.Context;

import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.valmeto.api.AlbumProgramListModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.PurchaseStatusModel;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class AlbumPlayListPresenter implements IAlbumProgramListContract.IAlbumPlayListPresenter {

    private WeakReference<SkeletonBaseActivity> mRef;
    private IAlbumProgramListContract.IAlbumPlayListView mView;

    public AlbumPlayListPresenter(IAlbumProgramListContract.IAlbumPlayListView view, SkeletonBaseActivity activity) {
        mRef = new WeakReference<SkeletonBaseActivity>(activity);
        mView = view;
    }

    /**
     * For a detail screen: the whole list arrives at once (never as a further page), so
     * onAlbumListLoaded always hears isLoadMore false.
     */
    public AlbumPlayListPresenter(final AlbumPlayListContract.AlbumPlayListView view, SkeletonBaseActivity activity) {
        this(new IAlbumProgramListContract.IAlbumPlayListView() {
            @Override
            public void onResultGetAlbumProgramList(List<AlbumProgramModel> programs, boolean isBuyed) {
                // The isBuyed flag from the response is dropped by this adapter.
                view.onAlbumListLoaded(programs, false);
            }

            @Override
            public void onResultGetAlbumProgramListFailure(Throwable throwable) {
                view.onAlbumListError(throwable);
            }

            @Override
            public void onResultPurchased() {
                view.onAlbumPurchased();
            }
        }, activity);
    }

    /**
     * Alias for onRequestGetAlbumProgramList.
     */
    public void loadAlbumPlayList(long albumId) {
        onRequestGetAlbumProgramList(albumId);
    }

    public void checkAlbumPurchased(long albumId) {
        onRequestPurchaseStatus(albumId);
    }

    @Override
    public void onRequestGetAlbumProgramList(final long albumId) {
        // just plus flatMap defers the API call until subscription, so the token lookup and the
        // request both run on the io thread rather than the caller's.
        Observable.just(albumId).subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, Observable<AlbumProgramListModel>>() {
                    @Override
                    public Observable<AlbumProgramListModel> apply(@NonNull Long id) throws Exception {
                        // The fixed arguments 1 and 1000 make this a single request; the view gets
                        // whatever that one response holds.
                        return AppApi.getAlbumPlayList((Context) mRef.get(), UserService.getInstance().getUserBean().getToken(), id, 1, 1000);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlbumProgramListModel>() {
                    @Override
                    public void accept(@NonNull AlbumProgramListModel albumProgramListModel) throws Exception {
                        // Both programs and isBuyed are passed straight from the response model,
                        // on the main thread.
                        mView.onResultGetAlbumProgramList(albumProgramListModel.programs, albumProgramListModel.isBuyed);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onResultGetAlbumProgramListFailure(throwable);
                    }
                });
    }

    @Override
    public void onRequestPurchaseStatus(final long albumId) {
        // Without a logged-in user no request is made and the view hears nothing.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }
        // The emitted 1 is only a trigger; the album id comes from the captured parameter.
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<PurchaseStatusModel>>() {
                    @Override
                    public Observable<PurchaseStatusModel> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.requestPurchaseStatus((Context) mRef.get(), UserService.getInstance().getUserBean().getToken(), albumId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PurchaseStatusModel>() {
                    @Override
                    public void accept(@NonNull PurchaseStatusModel purchaseStatusModel) throws Exception {
                        // Only a positive purchase status calls back; a not-purchased answer
                        // produces no callback.
                        if (purchaseStatusModel.buyed) {
                            mView.onResultPurchased();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }
}
