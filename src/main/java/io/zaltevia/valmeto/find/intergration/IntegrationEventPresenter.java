/*
 * Runs like, share, follow and play-count requests for a fragment-hosted list. Each one is a
 * single RxJava chain that calls the API on the io scheduler and hands the result to the view on
 * the main thread. The fragment is held weakly and checked with isPageVisable before every view
 * callback, so results that arrive after the fragment is gone or hidden are dropped silently.
 * Play-count requests report nothing to the view, and their failures are only logged.
 */
package io.zaltevia.valmeto.find.intergration;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.FocusListModel;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class IntegrationEventPresenter implements IntegrationContract.IntegrationEventPresenter {
    /**
     * Held weakly so that pending requests do not keep the fragment alive; the fragment also
     * supplies the activity passed to the API calls.
     */
    private final WeakReference<Fragment> mRef;
    private final IntegrationContract.IntegrationEventView mView;

    public IntegrationEventPresenter(IntegrationContract.IntegrationEventView mView, Fragment fragment) {
        this.mRef = new WeakReference<>(fragment);
        this.mView = mView;
    }

    /**
     * True only while the fragment is still referenced and isVisible; a fragment that exists but
     * is hidden counts as not visible, so its results are discarded too.
     */
    private boolean isPageVisable() {
        if (mRef.get() == null || !mRef.get().isVisible()) {
            return false;
        }
        return true;
    }

    @Override
    public void follow(final boolean follow,final long userId) {
        // Label used to build failure messages: "关注" (follow) when follow is true, "取消关注"
        // (unfollow) when false. A "失败" (failed) or "异常" (error) suffix is appended below.
        final String followDisplay = follow ? "关注" : "取消关注";
        // Observable.just(1) only triggers the chain; observeOn placed before flatMap moves the
        // API call onto the io scheduler.
        Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<Boolean>>>() {
            @Override
            public Observable<BaseJavaResponseModel<Boolean>> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.follow(follow,userId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<Boolean>>() {
            @Override
            public void accept(BaseJavaResponseModel<Boolean> result) throws Exception {
                if (!isPageVisable()) {
                    return;
                }
                // Success needs status "0000" and non-null data; the Boolean data is forwarded as
                // result, together with the requested follow flag and userId.
                if ("0000".equals(result.getStatus()) && result.getData() != null) {
                    mView.onFollowSuccess(result.getData(), follow, userId);
                } else {
                    // Uses the server message when it is not empty; otherwise it falls back to the
                    // label plus the failed suffix, so a failed unfollow shows "取消关注失败".
                    mView.onFollowFailed(result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : followDisplay + "失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (!isPageVisable()) {
                    return;
                }
                // Transport or parsing errors produce the label plus the error suffix, not the
                // throwable's message.
                mView.onFollowFailed(followDisplay + "异常");
            }
        });
    }

    @Override
    public void onRequestLike(final boolean likeStatus, final String resourceId, final int position) {
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.userLike(mRef.get().getActivity(), likeStatus, resourceId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel model) throws Exception {
                        if (!isPageVisable()) {
                            return;
                        }
                        // Any non-null response counts as success and its status is not read; the
                        // view gets back the same likeStatus, resourceId and position it asked
                        // with.
                        if (model == null) {
                            return;
                        }
                        mView.onResponseLike(likeStatus, resourceId, position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (!isPageVisable()) {
                            return;
                        }
                        mView.onFailLike(throwable);
                    }
                });
    }

    @Override
    public void onRequestPlayCount(String resourceId) {

        // Here subscribeOn, not observeOn, puts the request on the io scheduler. The apply
        // argument s is the same resourceId captured from the parameter.
        Observable.just(resourceId).subscribeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<BaseJavaResponseModel>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel> apply(String s) throws Exception {
                return ApiService.setPlayCount(mRef.get().getActivity(), resourceId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
            // The response is ignored, and for play counts there is no visibility check and no
            // view callback.
            @Override
            public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                LogUtil.e("AudioServicePresenter:", throwable.getMessage());
            }
        });


    }

    @Override
    public void onRequestShare(final FocusListModel findInfoListModel, final String infoTitle, final int type) {
        Observable.just(1).observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<ShareControllerModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<ShareControllerModel>> apply(@NonNull Integer integer) throws Exception {
                        // A null model or null data leaves resourceId null, and the request is
                        // still sent with that null id and the given type.
                        String resourceId = null;
                        if(findInfoListModel != null && findInfoListModel.getData() != null){
                            resourceId = findInfoListModel.getData().getResourceId();
                        }
                        return ApiService.getShareImageInfo(mRef.get().getActivity(), resourceId,type);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<ShareControllerModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<ShareControllerModel> shareResultModel) throws
                            Exception {
                        if (!isPageVisable()) {
                            return;
                        }
                        // A null response or null share data ends silently, with neither
                        // onResponseShare nor onFailShare called.
                        if (shareResultModel == null || shareResultModel.getData() == null) {
                            return;
                        }
                        // The original list model and title are passed alongside the fetched share
                        // info, so the view receives all three in one callback.
                        mView.onResponseShare(shareResultModel.getData(), findInfoListModel, infoTitle);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (!isPageVisable()) {
                            return;
                        }
                        mView.onFailShare(throwable);
                    }
                });

    }
}
