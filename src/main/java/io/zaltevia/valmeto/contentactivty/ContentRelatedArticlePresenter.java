/*
 * Runs the related-article requests off the main thread and hands their results to the view. Each
 * request starts from a single dummy item, switches to the io scheduler, makes its API call there
 * in flatMap, and switches back to the main thread before calling one of the view's success or
 * failure callbacks. The activity is held only weakly, and every callback first checks that it is
 * still reachable, so results that arrive after the screen is gone are dropped, not delivered. The
 * view itself is held directly and is shared by all three requests.
 */
package io.zaltevia.valmeto.contentactivty;

import android.content.Context;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.JumpArticleOutsideModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ContentRelatedArticlePresenter implements ContentRelatedArticleContract.ContentRelatedArticlePresenter {

    private ContentRelatedArticleContract.ContentRelatedArticleView mView;
    /**
     * Weak so that a pending request does not keep the activity alive; it also supplies the
     * Context for the like and share calls.
     */
    private WeakReference<SkeletonBaseActivity> mRef;


    public ContentRelatedArticlePresenter( ContentRelatedArticleContract.ContentRelatedArticleView articleView, SkeletonBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        this.mView = articleView;
    }

    @Override
    public void onRequestGetJumpArticle(int transId, int page) {
        // Observable.just(1) only gives flatMap something to run on; the value is ignored, and
        // observeOn moves the API call onto an io thread.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<JumpArticleOutsideModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<JumpArticleOutsideModel>> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.getJumpArticle(transId, page);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<JumpArticleOutsideModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<JumpArticleOutsideModel> articlesModelBaseJavaResponseModel) throws Exception {
                        if (mRef.get() == null) {
                            return;
                        }
                        // A null response counts as success with an empty model, so the view gets
                        // a non-null object here.
                        if (articlesModelBaseJavaResponseModel == null) {
                            mView.onResultGetJumpArticle(new JumpArticleOutsideModel());
                            return;
                        }
                        JumpArticleOutsideModel model = articlesModelBaseJavaResponseModel.getData();
                        // On the first page a missing data object is still passed on as a result,
                        // possibly null; on a later page it is reported as a failure instead. For
                        // example, page 1 with no data calls onResultGetJumpArticle(null), while
                        // page 3 with no data calls onFailGetJumpArticle with a
                        // NullPointerException.
                        if (model != null || page == 1) {
                            mView.onResultGetJumpArticle(model);
                        } else {
                            mView.onFailGetJumpArticle(new NullPointerException("没有数据"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures are dropped the same way as results once the activity has been
                        // collected.
                        if (mRef.get() == null) {
                            return;
                        }
                        mView.onFailGetJumpArticle(throwable);
                    }
                });
    }

    @Override
    public void onRequestUserLike(boolean like, String articleId) {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
            @Override
            public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.userLike((Context) mRef.get(), like, articleId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
            @Override
            public void accept(BaseJavaResponseModel articlesModelBaseJavaResponseModel) throws Exception {
                // Unlike the jump-article request, like and share also drop results while the
                // activity is finishing.
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }
                // A null response produces no callback at all, neither success nor failure.
                if (articlesModelBaseJavaResponseModel != null) {
                    mView.onResultUserLike(articlesModelBaseJavaResponseModel, like, articleId);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }

                mView.onFailUserLike(throwable);
            }
        });
    }

    @Override
    public void onRequestUserShare(final String channel, final String articleId) {
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<ShareControllerModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<ShareControllerModel>> apply(@NonNull Integer integer) throws Exception {
                // The channel is not sent to the server; it is only carried through to
                // onResultUserShare.
                return ApiService.getShareImageInfo((Context) mRef.get(), articleId, 1);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<ShareControllerModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<ShareControllerModel> articlesModelBaseJavaResponseModel) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        // A response without data is ignored silently, as is a null response.
                        if (articlesModelBaseJavaResponseModel != null && articlesModelBaseJavaResponseModel.getData() != null) {
                            mView.onResultUserShare(channel, articlesModelBaseJavaResponseModel.getData(), articleId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        mView.onFailUserShare(throwable);
                    }
                });
    }
}
