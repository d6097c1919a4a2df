/*
 * Fetches one page of the album list and gives the response or the error to the view on the main
 * thread. A dummy item moves to the io scheduler, where flatMap calls the API with the page
 * arguments, and a second observeOn returns the result. The activity and the view are held weakly,
 * and no loading dialog is shown, unlike the album detail presenter.
 */
package io.zaltevia.valmeto.mvp.presenter;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.mvp.contract.FeifanAlbumListContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class FeifanAlbumListPresenter implements FeifanAlbumListContract.IPresenter {

    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeifanAlbumListContract.IView> mView;

    public FeifanAlbumListPresenter( FeifanAlbumListContract.IView view,BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestAlbumList(final int pageNo, final int pageSize) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<FeifanAlbumListItemModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<FeifanAlbumListItemModel>>> apply(@NonNull Integer integer) throws Exception {
                        // Runs on an io thread. The activity may already be null if it was
                        // collected.
                        return FeifanApi.getFeifanAlbumList(mRef.get(), pageNo, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<List<FeifanAlbumListItemModel>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<FeifanAlbumListItemModel>> baseJavaResponseModel) throws Exception {
                        // Each response is forwarded whole, and the view decides what an empty
                        // page means.
                        if(mView.get() != null)
                            mView.get().onRequestAlbumListSuccess(baseJavaResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors skip the success path and are reported only when the view still
                        // exists.
                        if(mView.get() != null)
                            mView.get().onRequestAlbumListFailed(throwable);
                    }
                });
    }
}
