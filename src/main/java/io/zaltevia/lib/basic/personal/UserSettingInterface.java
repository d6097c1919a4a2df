/*
 * Wraps two user-settings network calls, one fetching the setting list and one saving a setting,
 * each as a presenter interface plus an implementation and a callback interface. Each
 * implementation runs its ApiService request on the RxJava io scheduler and delivers the result on
 * the Android main thread. Both a rejected server response and a thrown error end in the
 * callback's failure method. The callback is held through a WeakReference, so one that has been
 * garbage-collected receives nothing.
 */
package io.zaltevia.lib.basic.personal;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.model.UserSettingModel;
import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public final class UserSettingInterface {

    public interface UserSettingInfoPresenter {
        void userSettingInfo();
    }

    public interface UserSettingResp {
        void onUserSettingSuccess(List<UserSettingModel> payload);

        void onUserSettingFailure(Throwable throwable);
    }

    public static final class GetUserSettingImpl implements UserSettingInfoPresenter {
        /**
         * Held weakly so an in-flight request does not keep the callback alive; every handler
         * below checks it for null before use.
         */
        private WeakReference<UserSettingResp> mRef;

        public GetUserSettingImpl(UserSettingResp ref) {
            mRef = new WeakReference<>(ref);
        }

        @Override
        public void userSettingInfo() {
            // just(1) followed by flatMap defers the ApiService call until subscription, so
            // subscribeOn makes the request itself run on the io scheduler rather than on the
            // caller's thread.
            Flowable.just(1)
                    .flatMap((integer) -> ApiService.userSettingInfo())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleResponse, this::handleFailure);
        }

        private void handleResponse(final BaseJavaResponseModel<List<UserSettingModel>> response) throws Exception {
            if (mRef.get() == null) {
                return;
            }

            // A false responseSuccess means the server answered but rejected the call; the message
            // from getMsgWithFallback, given the fixed fallback text, becomes the failure
            // exception.
            if (response.responseSuccess()) {
                mRef.get().onUserSettingSuccess(response.getData());
            } else {
                mRef.get().onUserSettingFailure(new RuntimeException(response.getMsgWithFallback("获取用户设置失败")));
            }
        }

        /**
         * Errors thrown by the request or its mapping arrive here on the main thread and are
         * passed on unchanged.
         */
        private void handleFailure(final Throwable throwable) throws Exception {
            if (mRef.get() == null) {
                return;
            }

            mRef.get().onUserSettingFailure(throwable);
        }
    }

    public interface UpdateUserSettingPresenter {
        void updateUserSetting(UserSettingModel userSettingModel);
    }

    public static final class UpdateUserSettingImpl implements UpdateUserSettingPresenter {
        private WeakReference<UpdateUserSettingResp> mRef;

        public UpdateUserSettingImpl(UpdateUserSettingResp ref) {
            mRef = new WeakReference<>(ref);
        }

        @Override
        public void updateUserSetting(UserSettingModel userSettingModel) {
            Flowable.just(1)
                    .flatMap((integer) -> ApiService.updateUserSetting(userSettingModel))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleResponse, this::handleFailure);
        }

        private void handleResponse(final BaseJavaResponseModel<Boolean> response) throws Exception {
            if (mRef.get() == null) {
                return;
            }

            // Success needs both a successful response and data that ObjectsUtils.equals matches
            // to Boolean.TRUE. Anything else, including a successful response whose data is not
            // TRUE, goes to the failure callback as a RuntimeException.
            if (response.responseSuccess() && ObjectsUtils.equals(response.getData(), Boolean.TRUE)) {
                mRef.get().onUpdateUserSettingSuccess();
            } else {
                mRef.get().onUpdateUserSettingFailure(new RuntimeException(response.getMsgWithFallback("更新用户设置失败")));
            }
        }

        private void handleFailure(final Throwable throwable) throws Exception {
            if (mRef.get() == null) {
                return;
            }

            mRef.get().onUpdateUserSettingFailure(throwable);
        }
    }

    public interface UpdateUserSettingResp {
        void onUpdateUserSettingSuccess();

        void onUpdateUserSettingFailure(Throwable throwable);
    }

}
