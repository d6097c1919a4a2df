/*
 * Presenter that runs the favorite-list and unfavorite requests with RxJava. Each request is built
 * from a single trigger value, calls the API inside flatMap, delivers on the main thread, and is
 * registered with addDisposable. Results go to the view callbacks. Successful results are
 * delivered only while the weakly held activity is still alive and not finishing.
 */
package io.zaltevia.valmeto.club.collect;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ArticlePresenter  extends SkeletonBasePresenterImpl implements ArticleContract.ArticlePresenter {
    //View层的弱引用
    private final WeakReference<FragmentActivity> mRef;
    //View接口
    private final ArticleContract.ArticleView mView;

    public ArticlePresenter(ArticleContract.ArticleView view, FragmentActivity context) {
        this.mRef = new WeakReference<>(context);
        this.mView = view;
    }

    @Override
    public void onRequestArticleList(final int page, final int pageSize, final int type, final boolean showLoadingDialog) {
        // observeOn(io) before flatMap moves the API call onto an io thread; the result is then
        // switched back to the main thread before the loading transformer and subscriber run.
        addDisposable(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<ArticleDataModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<ArticleDataModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getArticleList(page,pageSize,type);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<ArticleDataModel>>() {
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return showLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<ArticleDataModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<ArticleDataModel> baseJavaResponseModel) throws Exception {
                        // The result is dropped when the activity is gone or finishing. getData
                        // may still be null, and onResultArticleList handles that case.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (baseJavaResponseModel != null) {
                                mView.onResultArticleList(baseJavaResponseModel.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Errors are passed to the view without checking the activity.
                        mView.onResultArticleListFailure(e);
                    }
                }));
    }

    @Override
    public void onRequestUnFavorite(final int sourceType, final int resourceType, final String resourceId) {
        // Here subscribeOn(io) puts the whole chain, the API call included, on an io thread. No
        // loading transformer is used, so the delete runs without a dialog.
        addDisposable(Observable
                .just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<Object>>() {
                    @Override
                    public Observable<Object> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.setUnFavorite(sourceType,resourceType, resourceId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object ResultModel) throws Exception {
                        // Success is reported only while the activity is alive and not finishing;
                        // the response body is ignored.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResultUnFavorite();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // A failure is passed to the view, which shows the message and reloads
                        // page 1.
                        mView.onResultUnFavoriteFailure(e);
                    }
                }));
    }
}
