/*
 * Fetches and updates the user's settings over the network and reports the outcome to a callback
 * supplied by the caller. Each presenter holds its callback through a weak reference. It wraps the
 * HDApiService call in Flowable.just(1).flatMap so the request runs on the io scheduler when
 * subscribed, then switches to the main thread to handle the result. The handlers drop the result
 * if the callback has already been collected. Otherwise they turn the response into a success
 * call, or into a failure that carries the server message or a fixed fallback text.
 */
package io.zaltevia.baselibrary.user;

import io.zaltevia.baselibrary.api.HDApiService;
import io.zaltevia.baselibrary.appconfig.bean.UserSettingModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public final class UserSettingInterface {
    public interface UserSettingInfoPresenter {
        void userSettingInfo();

    }

    public interface UpdateUserSettingResp {
        void onUpdateUserSettingSuccess();

        void onUpdateUserSettingFailure(Throwable t);
    }

    public interface UpdateUserSettingPresenter {
        void updateUserSetting(UserSettingModel userSettingModel);
    }

    public static final class UpdateUserSettingImpl implements UpdateUserSettingPresenter {
        /**
         * The weak reference stops a pending request from keeping the callback's owner alive.
         * Callers must hold their own strong reference to the callback, or its results are
         * silently lost.
         */
        private WeakReference<UpdateUserSettingResp> mRef;

        public UpdateUserSettingImpl(UpdateUserSettingResp updateUserSettingResp) {
            mRef = new WeakReference<>(updateUserSettingResp);
        }

        @Override
        public void updateUserSetting(UserSettingModel userModel) {
            // Rx操作
            Flowable.just(1).flatMap(new Function<Integer, Flowable<? extends BaseJavaResponseModel>>() {
                @Override
                public Flowable<? extends BaseJavaResponseModel> apply(Integer integer) throws Exception {
                    return HDApiService.updateUserSetting(userModel);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
                @Override
                public void accept(BaseJavaResponseModel model) throws Exception {
                    // 成功
                    handleUpdateUserSettingResponse(model);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) throws Exception {
                    // Network and stream errors arrive here and are passed to the callback
                    // unchanged. In RxJava 2, an exception thrown from the success consumer is
                    // also routed to this consumer.
                    handleUpdateUserSettingError(t);
                }
            });
        }

        private void handleUpdateUserSettingResponse(BaseJavaResponseModel respModel) throws Exception {
            if (mRef.get() != null) {
                // Success needs both a successful response and data exactly equal to Boolean.TRUE.
                // A successful response whose data is false or null is reported as a failure.
                if (respModel.responseSuccess() && ObjectsUtils.equals(respModel.getData(), Boolean.TRUE)) {
                    mRef.get().onUpdateUserSettingSuccess();
                } else {
                    // The fallback text means "failed to update user settings" and is used when
                    // the response carries no message of its own.
                    mRef.get().onUpdateUserSettingFailure(new RuntimeException(respModel.getMsgWithFallback("更新用户设置失败")));
                }
            }
        }

        private void handleUpdateUserSettingError(Throwable error) throws Exception {
            // 异常
            if (mRef.get() != null) {
                mRef.get().onUpdateUserSettingFailure(error);
            }
        }
    }

    public interface UserSettingResp {
        void onUserSettingSuccess(List<UserSettingModel> userError);

        void onUserSettingFailure(Throwable t);

    }

    /**
     * Runs the same pipeline as UpdateUserSettingImpl but calls userSettingInfo and passes the
     * response data on as a list.
     */
    public static final class GetUserSettingImpl implements UserSettingInfoPresenter {
        private WeakReference<UserSettingResp> mRef;

        public GetUserSettingImpl(UserSettingResp updateUserSettingResp) {
            mRef = new WeakReference<>(updateUserSettingResp);
        }

        @Override
        public void userSettingInfo() {
            // Rx操作
            Flowable.just(1).flatMap(new Function<Integer, Flowable<? extends BaseJavaResponseModel>>() {
                @Override
                public Flowable<? extends BaseJavaResponseModel> apply(Integer integer) throws Exception {
                    return HDApiService.userSettingInfo();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel>() {
                @Override
                public void accept(BaseJavaResponseModel model) throws Exception {
                    // 成功
                    handleUserSettingResponse(model);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) throws Exception {
                    handleUserSettingError(t);
                }
            });
        }

        private void handleUserSettingResponse(BaseJavaResponseModel respModel) throws Exception {
            if (mRef.get() != null) {
                if (respModel.responseSuccess()) {
                    // The cast only checks that the data is a List; element types go unchecked, so
                    // a wrong element type fails later, where an element is used. Null data is
                    // passed on as null. Non-list data throws ClassCastException, which RxJava
                    // routes to the error consumer.
                    mRef.get().onUserSettingSuccess((List<UserSettingModel>) respModel.getData());
                } else {
                    mRef.get().onUserSettingFailure(new RuntimeException(respModel.getMsgWithFallback("获取用户设置失败")));
                }
            }
        }

        private void handleUserSettingError(Throwable error) throws Exception {
            // 异常
            if (mRef.get() != null) {
                mRef.get().onUserSettingFailure(error);
            }
        }
    }
}
