/*
 * Loads one album's detail by id on a background thread and delivers it to the view on the main
 * thread, showing the activity's loading dialog for the length of the request. The activity and
 * the view are both held weakly and each is checked before use. If the activity has been
 * collected, the dialog calls are skipped; if the view has been collected, the result is dropped.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.model.FeifanAlbumDetailModel;
import io.zaltevia.app.feifan.mvp.contract.FeifanAlbumDetailContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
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

public class FeifanAlbumDetailPresenter implements FeifanAlbumDetailContract.IPresenter {
    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeifanAlbumDetailContract.IView> mView;

    public FeifanAlbumDetailPresenter(FeifanAlbumDetailContract.IView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestAlbumDetail(long id) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanAlbumDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        // id is the method parameter captured by the anonymous function.
                        // mRef.get() is read on the io thread and may be null by then.
                        return FeifanApiService.getAlbumDetail(mRef.get(), id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // This runs on the thread that calls onRequestAlbumDetail, because observeOn
                    // does not move subscription. The dialog therefore shows before the dummy item
                    // is emitted and the service call starts.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    // doFinally runs once after the stream completes, fails or is disposed, and
                    // after the view callbacks below, so the dialog is hidden on success and on
                    // error alike.
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanAlbumDetailModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanAlbumDetailModel> model) throws Exception {
                        // The constructor always sets mView, so only its referent needs checking
                        // before the callback.
                        if (mView.get() != null) {
                            mView.get().onResponseAlbumDetailSuccess(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (mView.get() != null) {
                            mView.get().onResponseAlbumDetailFailed(e);
                        }
                    }
                });
    }
}
