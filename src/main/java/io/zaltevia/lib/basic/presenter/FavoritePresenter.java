/*
 * Sends favorite and unfavorite requests for one resource and reports the outcome to the view.
 * Each request starts from Observable.just(1) subscribed on the io scheduler, so the ApiService
 * call inside flatMap runs off the main thread, and the result is then handled on the Android main
 * thread. The activity and the view are both held weakly, so a pending request does not keep
 * either alive. Successes are dropped once the activity is gone or finishing, while errors show a
 * short toast with the throwable's message.
 */
package io.zaltevia.lib.basic.presenter;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.contract.FavoriteContract;
import io.zaltevia.lib.basic.detail.base.model.FavoriteSuccessModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FavoritePresenter implements FavoriteContract.IPresenter {

    private final WeakReference<BaseActivity> mRef;
    private final WeakReference<FavoriteContract.IView> mView;

    public FavoritePresenter(FavoriteContract.IView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    private void handleFavoriteResponse(BaseJavaResponseModel responseModel) throws Exception {
        // Nothing reaches the view unless the activity is alive and the response carries data, so
        // onResultFavoriteSuccess never receives null.
        if (mRef.get() == null || mRef.get().isFinishing() || responseModel == null || responseModel.getData() == null) {
            return;
        }

        // The payload is cast directly, so any data that is not a FavoriteSuccessModel ends in the
        // error handler instead.
        mView.get().onResultFavoriteSuccess((FavoriteSuccessModel) responseModel.getData());
    }

    private void handleFavoriteError(Throwable throwable) throws Exception {
        ShowToast.Short(mRef.get(), throwable.getMessage());
    }

    @Override
    public void onRequestFavorite(int resourceType, int resourceId, String source) {
        // The emitted 1 is ignored; it only exists to trigger flatMap on the io thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> ApiService.setFavorite(resourceType, resourceId, source))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseModel -> handleFavoriteResponse(responseModel),
                        throwable -> handleFavoriteError(throwable));
    }

    private void handleUnFavoriteResponse(Object responseModel) throws Exception {
        // Unlike the favorite path, the response body is not inspected, so any emitted item counts
        // as a successful unfavorite.
        if (mRef.get() == null || mRef.get().isFinishing()) {
            return;
        }
        mView.get().onResultUnFavoriteSuccess();
    }

    private void handleUnFavoriteError(Throwable throwable) throws Exception {
        ShowToast.Short(mRef.get(), throwable.getMessage());
    }

    @Override
    public void onRequestUnFavorite(int resourceType, int resourceId, String source) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> ApiService.setUnFavorite(resourceType, resourceId, source))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseModel -> handleUnFavoriteResponse(responseModel),
                        throwable -> handleUnFavoriteError(throwable));
    }
}
