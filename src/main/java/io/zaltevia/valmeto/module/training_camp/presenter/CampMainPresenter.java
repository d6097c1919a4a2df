/*
 * Fetches one page of the training camp index and delivers it to a weakly held View, together with
 * the PageModel that the response carries. The request runs on the io scheduler and its reply is
 * handled on the main thread. Status "0000" means success. Any other status becomes a
 * RuntimeException carrying the server message, or a fixed fallback when that message is null or
 * empty.
 */
package io.zaltevia.valmeto.module.training_camp.presenter;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.app.camp.api.CampApiService;
import io.zaltevia.app.camp.model.CampMainRespModel;
import io.zaltevia.lib.basic.base.ActivityDisposeRecycler;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public final class CampMainPresenter {
    public interface View {
        void onGetIndexFailure(Throwable throwable);
        void onGetIndexSuccess(CampMainRespModel resp, PageModel pageModel);
    }

    public interface Presenter {
        /**
         * pageModel selects what to fetch, but the success callback receives the page info from
         * the response, not this argument.
         */
        void onGetIndex(PageModel pageModel);
    }

    public static final class Impl implements CampMainPresenter.Presenter {
        private WeakReference<CampMainPresenter.View> mRef;

        public Impl(CampMainPresenter.View v) {
            this.mRef = new WeakReference<>(v);
        }

        /**
         * getPage() comes from the response, so the View's paging follows what the server reports.
         */
        private void handleIndexResponse(BaseJavaPageResponseModel<CampMainRespModel> response) throws Exception {
            if(mRef.get() == null) return;
            if("0000".equals(response.getStatus())) {
                mRef.get().onGetIndexSuccess(response.getData(), response.getPage());
            } else {
                mRef.get().onGetIndexFailure(new RuntimeException(!StringUtil.isNullOrEmpty(response.getMsg()) ? response.getMsg() : "获取数据失败"));
            }
        }

        /**
         * The stack trace is printed only after the View callback and only while the View is still
         * alive; with a cleared View the error is dropped without logging.
         */
        private void handleIndexError(Throwable throwable) throws Exception {
            if(mRef.get() == null) return;
            mRef.get().onGetIndexFailure(throwable);
            throwable.printStackTrace();
        }

        @Override
        public void onGetIndex(PageModel pageModel) {
            // The lambda parameter named resp is only the dummy 1 from just(1); flatMap defers
            // trainingCampIndex so that it is called on the io thread.
            Disposable disposable = Observable.just(1)
                    .flatMap(resp -> CampApiService.trainingCampIndex(pageModel))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            data -> handleIndexResponse(data),
                            throwable -> handleIndexError(throwable));

            // Registers the Disposable only when the View is still present and implements
            // ActivityDisposeRecycler.
            if (mRef.get() != null) {
                if (mRef.get() instanceof ActivityDisposeRecycler) {
                    ((ActivityDisposeRecycler) mRef.get()).addDispose(disposable);
                }
            }
        }
    }
}
