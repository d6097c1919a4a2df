/*
 * Loads an album's program list and the user's purchase state for a view. Each request method
 * builds a one-shot RxJava chain that calls ProgramApiService on an io thread, passing the weakly
 * held activity and the current user's token. It then switches to the main thread to hand the
 * result or error to the view. The two methods are independent and can be called in any order. The
 * purchase check is skipped for logged-out users and reports only a positive result.
 */
package io.zaltevia.app.program.presenter;

import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.expose.buinese.contract.IAlbumProgramListContract;
import io.zaltevia.baselibrary.bean.common.AlbumProgramListModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.PurchaseStatusModel;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class AlbumPlayListPresenter implements IAlbumProgramListContract.IAlbumPlayListPresenter {

    /**
     * Held weakly so pending requests don't keep the activity alive. Once it is collected, get()
     * yields null, and that null is passed as-is to the API calls.
     */
    private WeakReference<SkeletonBaseActivity> mRef;
    private IAlbumProgramListContract.IAlbumPlayListView mView;

    public AlbumPlayListPresenter(IAlbumProgramListContract.IAlbumPlayListView mView, SkeletonBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = mView;
    }

    @Override
    public void onRequestGetAlbumProgramList(final long albumId) {
        Observable.just(albumId).subscribeOn(Schedulers.io()).flatMap(new Function<Long, Observable<AlbumProgramListModel>>() {
            @Override
            public Observable<AlbumProgramListModel> apply(@NonNull Long aLong) throws Exception {
                // Requests page 1 with a page size of 1000, so the whole album is expected in one
                // response. The token is read at request time, on the io thread.
                return ProgramApiService.getAlbumPlayList(mRef.get(), UserService.getInstance().getUserBean().getToken(), aLong, 1, 1000);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AlbumProgramListModel>() {
            @Override
            public void accept(@NonNull AlbumProgramListModel albumProgramListModel) throws Exception {
                // Converts the raw programs into AlbumProgramModel items and passes them together
                // with the response's isBuyed flag.
                mView.onResultGetAlbumProgramList(ModelUtils.convertListA2ListB(albumProgramListModel.programs, AlbumProgramModel.class), albumProgramListModel.isBuyed);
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
        // Logged-out users get no request and no callback.
        if(!UserService.getInstance().isLoggedIn()){
            return;
        }
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<PurchaseStatusModel>>() {
            @Override
            public Observable<PurchaseStatusModel> apply(@NonNull Integer integer) throws Exception {
                // The emitted 1 only starts the chain; the album id comes from the captured
                // parameter.
                return ProgramApiService.requestPurchaseStatus(mRef.get(), UserService.getInstance().getUserBean().getToken(), albumId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PurchaseStatusModel>() {
            @Override
            public void accept(@NonNull PurchaseStatusModel purchaseStatusModel) throws Exception {
                // Only a bought album triggers the view; a not-bought result produces no callback.
                if (purchaseStatusModel.buyed) {
                    mView.onResultPurchased();
                }
            }
        }, new Consumer<Throwable>() {
            // Errors are dropped, so a failed check looks the same to the view as an unpurchased
            // album.
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        });
    }
}
