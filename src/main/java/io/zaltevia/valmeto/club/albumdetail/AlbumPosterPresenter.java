/*
 * Loads the poster model for one album off the main thread and hands it to the view, showing the
 * host activity's loading dialog while the request runs. The activity and the view are both held
 * weakly. Each callback checks that its reference is still reachable before using it, so a closed
 * screen simply drops the result.
 */
package io.zaltevia.valmeto.club.albumdetail;

import io.zaltevia.baselibrary.api.BaseResponseDataModel;
import io.zaltevia.valmeto.api.AlbumPosterModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class AlbumPosterPresenter implements AlbumPosterContract.AlbumPosterPresenter {
    /**
     * Weak, so a pending request does not keep the activity alive; it may be null by the time any
     * callback runs.
     */
    private WeakReference<SkeletonBaseActivity> mRef;
    private WeakReference<AlbumPosterContract.AlbumPosterView> mView;

    public AlbumPosterPresenter(AlbumPosterContract.AlbumPosterView view, SkeletonBaseActivity activity) {
        this.mRef = new WeakReference(activity);
        this.mView = new WeakReference(view);
    }


    @Override
    public void onGetAlbumPoster(final long albumId) {
        // just(1) only triggers the chain. observeOn(io) moves the flatMap, and so the API call,
        // onto the io scheduler; results then return on the main thread.
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseResponseDataModel<AlbumPosterModel>>>() {
                    @Override
                    public ObservableSource<BaseResponseDataModel<AlbumPosterModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.getAlbumPoster(mRef.get(), albumId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs at subscribe time on the calling thread, before the request starts.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                }).doFinally(new Action() {
            // Hides the loading dialog after success, error or disposal alike.
            @Override
            public void run() throws Exception {
                if (mRef.get() != null) {
                    mRef.get().hideLoadingDialog();
                }
            }
        }).subscribe(new Consumer<BaseResponseDataModel<AlbumPosterModel>>() {
            @Override
            public void accept(BaseResponseDataModel<AlbumPosterModel> AlbumPosterModelBaseDataResponseModel) throws Exception {
                if (mView.get() != null) {
                    // A response without data calls neither view callback, so the view gets no
                    // failure either.
                    if (AlbumPosterModelBaseDataResponseModel.getData() != null) {
                        mView.get().getAlbumPosterSuccess(AlbumPosterModelBaseDataResponseModel.getData());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mView.get() != null) {
                    mView.get().getAlbumPosterFailure(throwable);
                }
            }
        });
    }


}
