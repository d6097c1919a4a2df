/*
 * Runs the tag dialog's two network requests with RxJava. Each starts from a single placeholder
 * item, moves to the io scheduler to make the API call, and moves back to the main thread for the
 * results. The host activity, held weakly, shows a loading dialog when the request is subscribed
 * and hides it in doFinally. A view callback runs only while the activity is still reachable and
 * not finishing, so results that arrive after it closes are dropped.
 */
package io.zaltevia.valmeto.book.smalltarget.version4.fragment;

import io.zaltevia.baselibrary.bean.TagModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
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
import java.util.List;

public class SmallTargetVersion4TabChangePresenter implements SmallTargetVersion4TabChangeContract.IPresenter {
    /**
     * The view is held strongly; only the activity sits behind a WeakReference, so a pending
     * request does not keep the activity reachable.
     */
    private final SmallTargetVersion4TabChangeContract.IView mView;
    private final WeakReference<SkeletonUMBaseActivity> mRef;

    public SmallTargetVersion4TabChangePresenter(SmallTargetVersion4TabChangeContract.IView view, SkeletonUMBaseActivity context) {
        mRef = new WeakReference<>(context);
        mView = view;
    }

    @Override
    public void changeUserFavoriteBooklist(String[] tagIds) {
        // The emitted 1 is never used; it only triggers flatMap on the io thread.
        Observable.just(1).
                observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseResponseModel>>() {
                    @Override
                    public ObservableSource<BaseResponseModel> apply(@NonNull Integer integer) throws Exception {

                        // tagIds is captured from the method parameter, so the request sends the
                        // array passed in by the caller.
                        return AppApi.changeUserFavoriteBooklist(tagIds);
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {

                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mRef.get().showLoadingDialog();
                }
            }
        }).
                doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                }).subscribe(new Consumer<BaseResponseModel>() {
            @Override
            public void accept(BaseResponseModel response) throws Exception {
                // The response body is not inspected; any emitted response counts as success.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onChangeUserTagsSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // API and network errors reach the view as the raw throwable, whose message the
                // dialog shows.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onChangeUserTagsFailed(throwable);
                }
            }
        });
    }

    @Override
    public void onRequestTagsList() {
        Observable.just(1).
                observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<TagModel>>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<List<TagModel>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getTagList();
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mRef.get().showLoadingDialog();
                }
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mRef.get().hideLoadingDialog();
                }
            }
        }).subscribe(new Consumer<BaseJavaResponseModel<List<TagModel>>>() {
            @Override
            public void accept(BaseJavaResponseModel<List<TagModel>> listBaseResponseModel) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    // A null response model gives no callback at all. Null data is passed on, and
                    // onResponseTagsListSuccess ignores it.
                    if (null != listBaseResponseModel) {
                        mView.onResponseTagsListSuccess(listBaseResponseModel.getData());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    // A load failure is reported only while the activity is alive; otherwise the
                    // dialog stays as it is.
                    mView.onResponseTagsListFailed(throwable);
                }
            }
        });

    }
}
