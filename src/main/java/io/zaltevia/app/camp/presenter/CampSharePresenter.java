/*
 * Loads share details for a camp and reports a ShareModel or an error to a weakly held View. The
 * request is built in a flatMap on Observable.just(1) so it runs on the io scheduler, with results
 * delivered on the main thread. Success is decided by the response's own responseSuccess() rather
 * than a status comparison here. A failed response becomes a RuntimeException from
 * getMsgWithFallback with an empty fallback.
 */
package io.zaltevia.app.camp.presenter;

import io.zaltevia.app.camp.api.CampApiService;
import io.zaltevia.app.camp.model.ShareModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.base.ActivityDisposeRecycler;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public final class CampSharePresenter {
    public interface Presenter {
        void onGetShareInfo(int campId);
    }

    public interface View {
        void onGetShareInfoSuccess(ShareModel model);

        void onGetShareInfoFail(Throwable e);
    }


    public final static class Impl implements Presenter {
        /**
         * Weak so a pending request does not keep the View alive; results are dropped once get()
         * returns null.
         */
        private WeakReference<View> mRef;

        public Impl(View view) {
            mRef = new WeakReference<>(view);
        }


        @Override
        public void onGetShareInfo(int campId) {
            Disposable disposable = Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<ShareModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaResponseModel<ShareModel>> apply(Integer i) throws Exception {
                            return CampApiService.campShareInfo(campId);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<ShareModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<ShareModel> model) throws Exception {
                            handleShareInfoResponse(model);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            handleShareInfoError(e);
                        }
                    });
            // Registers the Disposable only when the View implements ActivityDisposeRecycler;
            // otherwise nothing here disposes the subscription.
            if (mRef.get() != null && mRef.get() instanceof ActivityDisposeRecycler) {
                ActivityDisposeRecycler disposeRecycler = (ActivityDisposeRecycler) mRef.get();
                disposeRecycler.addDispose(disposable);
            }
        }

        private void handleShareInfoResponse(BaseJavaResponseModel<ShareModel> model) throws Exception {
            if (mRef.get() != null) {
                if (model.responseSuccess()) {
                    // The data is passed on as returned, without a null check.
                    mRef.get().onGetShareInfoSuccess(model.getData());
                } else {
                    mRef.get().onGetShareInfoFail(new RuntimeException(model.getMsgWithFallback("")));
                }
            }
        }

        private void handleShareInfoError(Throwable throwable) throws Exception {
            // Printed before the View check, so errors are logged even after the View is gone.
            throwable.printStackTrace();
            if (mRef.get() != null) {
                mRef.get().onGetShareInfoFail(throwable);
            }
        }
    }
}
