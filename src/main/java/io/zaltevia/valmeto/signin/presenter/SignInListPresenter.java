/*
 * Fetches the sign-in history list and hands the result to a view callback. SimpleImpl holds the
 * view only weakly, runs the API call on the IO scheduler and delivers the result on the Android
 * main thread. A response counts as success only when it is non-null, reports success and carries
 * data. Otherwise the server message, or a fixed fallback text, goes to the failure callback, and
 * a thrown error sends a different fixed text.
 */
package io.zaltevia.valmeto.signin.presenter;

import android.text.TextUtils;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.SignInResponseModel;
import io.zaltevia.valmeto.signin.model.CheckInListModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class SignInListPresenter {

    public interface ViewCallback {

        void onCheckInActivityListSuccess(List<SignInResponseModel.SignInContent> contentList);

        void onCheckInActivityListFailure(String msg);
    }

    public interface Presenter {
        void checkInActivityList();
    }

    public static final class SimpleImpl implements Presenter{

        /**
         * Weak so a pending request does not keep a closed screen from being collected; results
         * arriving after that are dropped.
         */
        private WeakReference<ViewCallback> mRef;

        public SimpleImpl(ViewCallback viewCallback){
            mRef = new WeakReference<>(viewCallback);
        }

        @Override
        public void checkInActivityList() {

            // Wrapping the call in just(1).flatMap defers AppJavaApi.checkInActivityList until
            // subscription, so it runs on the IO scheduler set below.
            Observable.just(1).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<CheckInListModel>>>() {
                @Override
                public Observable<BaseJavaResponseModel<CheckInListModel>> apply(Integer integer) throws Exception {
                    return AppJavaApi.checkInActivityList();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<CheckInListModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<CheckInListModel> model) throws Exception {
                        // If the view has been collected, the response is discarded without any
                        // callback.
                        if(mRef.get() != null){
                            ViewCallback viewCallback = mRef.get();
                            if(model != null && model.responseSuccess() && model.getData() != null){
                                // The content list is passed on as is, even if it is null inside
                                // non-null data.
                                viewCallback.onCheckInActivityListSuccess(model.getData().getContentList());
                            }else{
                                // Uses the server's message when it is present and not empty,
                                // otherwise the fixed "failed to get sign-in list" text.
                                viewCallback.onCheckInActivityListFailure(model != null && !TextUtils.isEmpty(model.getMsg()) ?
                                    model.getMsg() : "获取签到列表数据失败");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing errors end up here and are reported with the
                        // separate "sign-in list error" text.
                        throwable.printStackTrace();
                        if(mRef.get() != null){
                            ViewCallback viewCallback = mRef.get();
                            viewCallback.onCheckInActivityListFailure("获取签到列表数据异常");
                        }
                    }
                });
        }

    }
}
