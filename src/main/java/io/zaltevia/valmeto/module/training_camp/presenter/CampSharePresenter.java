/*
 * Requests share data for one camp and reports it to a weakly held View. The API call runs on the
 * io scheduler and the reply is handled on the main thread. Success is decided by the response's
 * own responseSuccess() instead of comparing the status string. Failures reach the View either as
 * the transport error or as a RuntimeException built from getMsgWithFallback.
 */
package io.zaltevia.valmeto.module.training_camp.presenter;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.app.camp.api.CampApiService;
import io.zaltevia.app.camp.model.ShareModel;
import io.zaltevia.lib.basic.base.ActivityDisposeRecycler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public final class CampSharePresenter {
    public interface View {
        void onGetShareInfoSuccess(ShareModel data);

        void onGetShareInfoFail(Throwable error);
    }

    public interface Presenter {
        void onGetShareInfo(int campId);
    }

    public static final class Impl implements Presenter {
        private WeakReference<View> mRef;

        public Impl(View v) {
            mRef = new WeakReference<>(v);
        }

        @Override
        public void onGetShareInfo(int campId) {
            // just(1).flatMap delays campShareInfo until subscription, so the call is made on the
            // io thread.
            Disposable disposable = Observable.just(1)
                    .flatMap(integer -> CampApiService.campShareInfo(campId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            resp -> handleShareInfoResponse(resp),
                            throwable -> handleShareInfoError(throwable)
                    );

            // Only a View implementing ActivityDisposeRecycler keeps the Disposable and can cancel
            // the request.
            if (mRef.get() != null && mRef.get() instanceof ActivityDisposeRecycler) {
                ((ActivityDisposeRecycler) mRef.get()).addDispose(disposable);
            }
        }

        private void handleShareInfoResponse(BaseJavaResponseModel<ShareModel> resp) throws Exception {
            if (mRef.get() == null) return;
            if (resp.responseSuccess()) {
                // getData() is forwarded without a null check.
                mRef.get().onGetShareInfoSuccess(resp.getData());
            } else {
                mRef.get().onGetShareInfoFail(new RuntimeException(resp.getMsgWithFallback("")));
            }
        }

        private void handleShareInfoError(Throwable throwable) throws Exception {
            // Printed first, so the error is logged even when the View has already been collected
            // and the callback is skipped.
            throwable.printStackTrace();

            if (mRef.get() == null) return;
            mRef.get().onGetShareInfoFail(throwable);
        }
    }
}
