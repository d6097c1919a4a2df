/*
 * Runs the contract's two requests, a user QR code and share-image info, and reports the outcome
 * to the view. Both start from Observable.just(1), move to an io thread with observeOn before
 * flatMap so that the API call runs there, and switch to the main thread for the callbacks. The
 * activity is held weakly and handed to each API call as mRef.get(), which is null once the
 * activity has been collected, while the view is held strongly. Only the share-image request
 * checks that the activity still exists before reporting success.
 */
package io.zaltevia.valmeto.club.medal;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.UserQRCodeModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class UserQRCodePresenter implements UserQRCodeContract.UserQRCodePresenter {
    private final UserQRCodeContract.UserQRCodeView mView;
    private final WeakReference<SkeletonBaseActivity> mRef;

    public UserQRCodePresenter(UserQRCodeContract.UserQRCodeView view, SkeletonBaseActivity mContext) {
        mRef = new WeakReference<>(mContext);
        mView = view;
    }

    @Override
    public void onGetUserQRCode(final int resourceType, final int size, final long resourceId) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<UserQRCodeModel>>() {
            @Override
            public ObservableSource<UserQRCodeModel> apply(Integer integer) throws Exception {
                return AppApi.userQRCode(mRef.get(), UserService.getInstance().getUserBean().getToken(),
                        resourceType, size, resourceId);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserQRCodeModel>() {
            @Override
            public void accept(UserQRCodeModel model) throws Exception {
                // The model is passed on as it arrives, with no data or status check, unlike the
                // share-image overload.
                mView.getUserQRCodeSuccess(model);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.getUserQRCodeFailure(throwable);
            }
        });
    }

    @Override
    public void onGetUserQRCode(final String resourceId) {
        // Same shape as the other overload, but the response is wrapped in BaseJavaResponseModel
        // and unpacked in the success consumer.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<ShareControllerModel>>>() {

                    @Override
                    public Observable<BaseJavaResponseModel<ShareControllerModel>> apply(@NonNull Integer integer) throws Exception {
                        return ApiService.getShareImageInfo(mRef.get(), resourceId, 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<ShareControllerModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<ShareControllerModel> model) throws Exception {
                        // When the activity has been collected, the result is dropped and the view
                        // gets no callback.
                        if (mRef.get() == null) {
                            return;
                        }
                        // A null model or null data produces the failure callback.
                        if (model != null && model.getData() != null) {
                            mView.getUserQRCodeSuccess(model.getData());
                        } else {
                            mView.getUserQRCodeFailure(new NullPointerException("无数据"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are passed on without the activity check that the success path
                        // makes.
                        mView.getUserQRCodeFailure(throwable);
                    }
                });
    }
}
