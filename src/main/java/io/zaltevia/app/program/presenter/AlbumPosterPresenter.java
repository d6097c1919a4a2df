/*
 * Fetches an album's poster data and reports it to a view while a loading dialog is shown on the
 * activity. The view and the activity are both held weakly, and every callback checks its
 * reference before use. A collected view or activity therefore means no dialog or no callback
 * rather than a crash. Each call runs the request on an io thread and delivers the result on the
 * main thread.
 */
package io.zaltevia.app.program.presenter;

import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.contract.AlbumPosterContract;
import io.zaltevia.app.program.entity.AlbumPosterModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseDataModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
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

public class AlbumPosterPresenter implements AlbumPosterContract.AlbumPosterPresenter{

    private WeakReference<AlbumPosterContract.AlbumPosterView> mView;
    private WeakReference<SkeletonBaseActivity> mRef;

    public AlbumPosterPresenter(AlbumPosterContract.AlbumPosterView view, SkeletonBaseActivity activity){
        super();
        this.mRef = new WeakReference<>(activity);
        this.mView = new WeakReference<>(view);
    }

    @Override
    public void onGetAlbumPoster(long albumId) {
        // observeOn, not subscribeOn, is what moves the flatMap, and so the API call, onto an io
        // thread; the 1 only triggers it.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BaseResponseDataModel<AlbumPosterModel>>>() {
            @Override
            public ObservableSource<BaseResponseDataModel<AlbumPosterModel>> apply(Integer integer) throws Exception {
                return ProgramApiService.getAlbumPoster(mRef.get(), albumId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                // Runs when the chain is subscribed, so the dialog appears before the poster
                // request completes.
                if(mRef.get() != null){
                    mRef.get().showLoadingDialog();
                }
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally fires after success, error or disposal, so the dialog shown above is
                // hidden on each of these paths while the activity is still alive.
                if(mRef.get() != null){
                    mRef.get().hideLoadingDialog();
                }
            }
        }).subscribe(new Consumer<BaseResponseDataModel<AlbumPosterModel>>() {
            @Override
            public void accept(BaseResponseDataModel<AlbumPosterModel> albumPosterModelBaseResponseDataModel) throws Exception {
                // A response with null data is dropped: neither the success nor the failure
                // callback reaches the view.
                if(mView.get() != null && albumPosterModelBaseResponseDataModel.getData() != null){
                    mView.get().getAlbumPosterSuccess(albumPosterModelBaseResponseDataModel.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mView.get() != null){
                    mView.get().getAlbumPosterFailure(throwable);
                }
            }
        });
    }
}
