/*
 * Loads one training camp's info for a detail View: an RxJava request runs on the io scheduler,
 * its reply is observed on the main thread, and the outcome goes to a weakly held View. Success
 * needs status "0000" and non-null data. Otherwise the View gets a RuntimeException with the
 * server message, or a fixed fallback when that message is null or empty. Network errors are
 * passed through as they are.
 */
package io.zaltevia.valmeto.module.training_camp.presenter;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.app.camp.api.CampApiService;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.lib.basic.base.ActivityDisposeRecycler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public final class CampDetailPresenter {
    public interface View {
        void onGetCampInfoSuccess(CampInfoRespModel resp);

        void onGetCampInfoFail(Throwable error);
    }

    public interface Presenter {
        void onGetCampInfo(int campId);
    }

    public static final class Impl implements CampDetailPresenter.Presenter {
        /**
         * Weak reference, so the handlers skip the callback once the View has been collected.
         */
        private WeakReference<CampDetailPresenter.View> mRef;

        public Impl(CampDetailPresenter.View v) {
            mRef = new WeakReference<>(v);
        }

        @Override
        public void onGetCampInfo(int campId) {
            // just(1).flatMap defers the campInfo call until subscription, so subscribeOn(io)
            // moves the call itself off the main thread.
            Disposable disposable = Observable.just(1)
                    .flatMap(integer -> CampApiService.campInfo(campId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            baseJavaPageResponseModel -> handleCampInfoResponse(baseJavaPageResponseModel),
                            throwable -> handleCampInfoError(throwable)
                    );

            // The Disposable is kept only by a View that implements ActivityDisposeRecycler, which
            // can then cancel the request when it is torn down.
            if (mRef.get() instanceof ActivityDisposeRecycler) {
                ((ActivityDisposeRecycler) mRef.get()).addDispose(disposable);
            }
        }

        private void handleCampInfoResponse(BaseJavaResponseModel<CampInfoRespModel> resp) throws Exception {
            if (mRef.get() == null) return;
            if ("0000".equals(resp.getStatus()) && resp.getData() != null) {
                mRef.get().onGetCampInfoSuccess(resp.getData());
            } else {
                // StringUtil.isNullOrEmpty is checked directly here instead of getMsgWithFallback;
                // a null or empty server message falls back to the fixed text.
                mRef.get().onGetCampInfoFail(new RuntimeException(StringUtil.isNullOrEmpty(resp.getMsg()) ? "获取数据失败" : resp.getMsg()));
            }
        }

        /**
         * No stack trace is printed for transport errors here.
         */
        private void handleCampInfoError(Throwable throwable) throws Exception {
            if (mRef.get() == null) return;
            mRef.get().onGetCampInfoFail(throwable);
        }
    }
}
