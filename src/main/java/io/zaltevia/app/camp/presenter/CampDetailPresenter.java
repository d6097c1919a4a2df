/*
 * Loads one camp's details by id and hands them to a weakly held View. onGetCampInfo flat-maps
 * Observable.just(1) into the API call on the io scheduler and observes the result on the main
 * thread. A handler then treats status "0000" with non-null data as success. Any other response
 * becomes a RuntimeException carrying the server message, or a fixed text when that message is
 * empty. Transport errors are forwarded unchanged.
 */
package io.zaltevia.app.camp.presenter;

import io.zaltevia.app.camp.api.CampApiService;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.ActivityDisposeRecycler;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public final class CampDetailPresenter {


    public interface Presenter {
        void onGetCampInfo(int campId);
    }

    public interface View {
        void onGetCampInfoSuccess(CampInfoRespModel model);


        void onGetCampInfoFail(Throwable e);

    }

    public final static class Impl implements Presenter {


        /**
         * Weak so an in-flight request does not keep the View alive; handlers drop the result once
         * get() returns null.
         */
        private WeakReference<View> mRef;

        public Impl(View view) {
            this.mRef = new WeakReference<>(view);
        }


        @Override
        public void onGetCampInfo(final int campId) {
            Disposable disposable = Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<CampInfoRespModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaResponseModel<CampInfoRespModel>> apply(Integer i) throws Exception {
                            return CampApiService.campInfo(campId);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaResponseModel<CampInfoRespModel>>() {
                        @Override
                        public void accept(BaseJavaResponseModel<CampInfoRespModel> responseModel) throws Exception {
                            handleCampInfoResponse(responseModel);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleCampInfoError(throwable);
                        }
                    });
            // Registers the subscription for disposal only when the View implements
            // ActivityDisposeRecycler; instanceof is also false once the View has been collected.
            if (mRef.get() instanceof ActivityDisposeRecycler) {
                ActivityDisposeRecycler recycler = (ActivityDisposeRecycler) mRef.get();
                recycler.addDispose(disposable);
            }
        }

        private void handleCampInfoResponse(BaseJavaResponseModel<CampInfoRespModel> responseModel) throws Exception {
            if (mRef.get() != null) {
                // Both checks are required, so success is reported only together with data; a
                // "0000" status with null data takes the fail path.
                if ("0000".equals(responseModel.getStatus()) && responseModel.getData() != null) {
                    mRef.get().onGetCampInfoSuccess(responseModel.getData());
                } else {
                    // For example, a status other than "0000" with msg null or "" yields the fixed
                    // fallback text, while a non-empty msg becomes the exception message.
                    mRef.get().onGetCampInfoFail(new RuntimeException(StringUtil.isNullOrEmpty(responseModel.getMsg()) ? "获取数据失败" : responseModel.getMsg()));
                }
            }
        }

        /**
         * Passes the throwable straight through, without wrapping or printing it.
         */
        private void handleCampInfoError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onGetCampInfoFail(throwable);
            }
        }
    }
}
