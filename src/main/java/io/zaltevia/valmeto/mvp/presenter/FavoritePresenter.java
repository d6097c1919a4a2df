/*
 * Sends favorite and unfavorite requests on an io thread and hands the results to the view on the
 * main thread. The activity and view are held weakly. Results reach the view only while the
 * activity exists and is not finishing. Errors are shown as a toast with the message of the
 * throwable.
 */
package io.zaltevia.valmeto.mvp.presenter;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.FavoriteSuccessModel;
import io.zaltevia.valmeto.mvp.contract.FavoriteContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FavoritePresenter implements FavoriteContract.IPresenter{

    /**
     * The activity reference serves both for the lifecycle checks before calling the view and as
     * the toast context.
     */
    private WeakReference<BaseActivity> mRef;
    private WeakReference<FavoriteContract.IView> mView;

    public FavoritePresenter(FavoriteContract.IView view, BaseActivity baseActivity) {
        mRef = new WeakReference<>(baseActivity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestFavorite(final int sourceType, final int resourceType, final String id) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FavoriteSuccessModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FavoriteSuccessModel>> apply(@NonNull Integer integer) throws Exception {
                        // The three arguments go to the API unchanged, and no context is passed.
                        return AppJavaApi.setFavorite(sourceType,resourceType, id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FavoriteSuccessModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<FavoriteSuccessModel> bookExistModelBusinessResponseModel) throws Exception {
                        // Success reaches the view only when the activity is alive and not
                        // finishing and the response has non-null data. Any other result is
                        // dropped silently.
                        if(mRef.get() != null && !mRef.get().isFinishing() && bookExistModelBusinessResponseModel != null && bookExistModelBusinessResponseModel.getData() != null) {
                            mView.get().onResultFavoriteSuccess(bookExistModelBusinessResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // No lifecycle check is made here; the toast receives whatever mRef.get()
                        // returns.
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestUnFavorite(final int sourceType, final int resourceType, final String id) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<Object>>() {
                    @Override
                    public Observable<Object> apply(@NonNull Integer integer) throws Exception {
                        // The response is typed as Object and its body is never read.
                        return AppJavaApi.setUnFavorite(sourceType, resourceType, id);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object bookExistModelBusinessResponseModel) throws Exception {
                        // Any emitted value counts as success, and only the activity's lifecycle
                        // gates the callback.
                        if(mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.get().onResultUnFavoriteSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }
}
