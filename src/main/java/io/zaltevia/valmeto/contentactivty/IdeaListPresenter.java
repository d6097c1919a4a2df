/*
 * Loads two kinds of idea lists and sends like and delete requests through AppJavaApi, then turns
 * the results into calls on IdeaListView. Every request runs its api call on the io scheduler and
 * delivers on the main thread. The two list requests go through LoadingTransformer, which is asked
 * for a dialog only when isRefresh is true. They report a null response, null data or a zero
 * totalCount through the empty callback, and they hand their Disposable to addDisposable. Delete
 * shows and hides the activity's loading dialog itself, and like shows none. Both only toast on
 * error.
 */
package io.zaltevia.valmeto.contentactivty;

import android.content.Context;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.CommentListResponseModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class IdeaListPresenter extends SkeletonBasePresenterImpl implements IdeaListContract.IdeaListPresenter {

    /**
     * A weak reference, so pending requests do not keep the activity alive. get() is read each
     * time a callback runs.
     */
    private WeakReference<SkeletonBaseActivity> mRef;
    private IdeaListContract.IdeaListView mView;

    public IdeaListPresenter(IdeaListContract.IdeaListView view, SkeletonBaseActivity ref) {
        mRef = new WeakReference<>(ref);
        this.mView = view;
    }

    @Override
    public void onRequestCarefullyChosenIdeaList(final long bookId, final int pageNo, final int pageSize, final int projectType, final boolean isRefresh) {
        // The disposable is kept so it can be passed to addDisposable below.
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<CommentListResponseModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<CommentListResponseModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getCarefullyChosenIdeaList(mRef.get(), bookId, pageNo, pageSize, projectType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<CommentListResponseModel>>() {
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return isRefresh;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<CommentListResponseModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<CommentListResponseModel> model) throws Exception {
                        // The checks short-circuit left to right, so getData() is never read on a
                        // null model. Example: data with totalCount 0 goes to the empty callback
                        // even if it carries items, while totalCount 3 goes to the success
                        // callback.
                        if (model == null || model.getData() == null || model.getData().totalCount == 0) {
                            mView.onResultCarefullyChosenIdeaListEmpty();
                            return;
                        }
                        // Passes the unwrapped data, not the response wrapper.
                        mView.onResultCarefullyChosenIdeaListSuccess(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // List failures give the throwable to the view instead of showing a toast.
                        mView.onResultCarefullyChosenIdeaListFailed(throwable);
                    }
                });
        // Hands the subscription to the base presenter rather than dropping it.
        addDisposable(disposable);
    }

    @Override
    public void onRequestIdeaList(final long bookId, final String sinceId, final int pageSize, final int projectType, final boolean isRefresh) {
        Disposable disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<CommentListResponseModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<CommentListResponseModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getIdeaList(mRef.get(), bookId, sinceId, pageSize, projectType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<CommentListResponseModel>>() {
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return isRefresh;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<CommentListResponseModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<CommentListResponseModel> model) throws Exception {
                        if (model == null || model.getData() == null || model.getData().totalCount == 0) {
                            mView.onResultIdeaListEmpty();
                            return;
                        }
                        mView.onResultIdeaListSuccess(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onResultIdeaListFailed(throwable);
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void onRequestLikeIdea(final String noteId) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(Integer integer) throws Exception {
                        // Unlike the list calls, this call is not given the activity.
                        return AppJavaApi.likeIdea(noteId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {
                        // The response body is ignored, so any response that is not an error
                        // counts as liked.
                        mView.onRequestLikeIdeaSuccess(noteId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRequestDeleteIdea(final String noteId) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(Integer integer) throws Exception {
                        return AppJavaApi.deleteMyIdea(noteId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {
                        // Echoes the note id so the view knows which item to remove.
                        mView.onRequestDeleteIdeaSuccess(noteId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed delete only shows a toast, and the view gets no callback.
                        ShowToast.Short(mRef.get(), throwable.getMessage());
                    }
                });
    }
}
