/*
 * Fetches a page of the camp main index for a given PageModel and reports it to a weakly held
 * View, together with the page info the server returns. The request is built inside a flatMap on
 * Observable.just(1) so it runs on the io scheduler, and results come back on the main thread.
 * Status "0000" counts as success. Anything else becomes a RuntimeException with the server
 * message, or with a fixed text when that message is null or empty.
 */
package io.zaltevia.app.camp.presenter;

import io.zaltevia.app.camp.api.CampApiService;
import io.zaltevia.app.camp.model.CampMainRespModel;
import io.zaltevia.baselibrary.base.bean.PageModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.base.ActivityDisposeRecycler;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public final class CampMainPresenter {

    public interface Presenter {
        void onGetIndex(PageModel model);
    }


    public interface View {
        /**
         * page is taken from the response, not from the request, so it reflects what the server
         * reports.
         */
        void onGetIndexSuccess(CampMainRespModel mainRespModel, PageModel page);

        void onGetIndexFailure(Throwable e);
    }

    public final static class Impl implements Presenter {

        /**
         * Weak so a pending request does not keep the View alive; handlers skip the callback once
         * get() returns null.
         */
        private WeakReference<View> mRef;

        public Impl(View view) {
            mRef = new WeakReference<>(view);
        }

        @Override
        public void onGetIndex(PageModel model) {
            // Building the call inside flatMap defers it until subscription on the io thread; any
            // exception it throws is routed to handleIndexError.
            Disposable disposable = Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<BaseJavaPageResponseModel<CampMainRespModel>>>() {
                        @Override
                        public ObservableSource<BaseJavaPageResponseModel<CampMainRespModel>> apply(Integer integer) throws Exception {
                            return CampApiService.trainingCampIndex(model);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseJavaPageResponseModel<CampMainRespModel>>() {
                        @Override
                        public void accept(BaseJavaPageResponseModel<CampMainRespModel> model) throws Exception {
                            handleIndexResponse(model);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleIndexError(throwable);
                        }
                    });
            // Only a View implementing ActivityDisposeRecycler receives the Disposable; otherwise
            // nothing here disposes the subscription.
            if (mRef.get() != null && mRef.get() instanceof ActivityDisposeRecycler) {
                ActivityDisposeRecycler disposeRecycler = (ActivityDisposeRecycler) mRef.get();
                disposeRecycler.addDispose(disposable);
            }
        }

        private void handleIndexResponse(BaseJavaPageResponseModel<CampMainRespModel> responseModel) throws Exception {
            if (mRef.get() != null) {
                // Only the status is checked; data and page are passed on as returned, possibly
                // null.
                if ("0000".equals(responseModel.getStatus())) {
                    mRef.get().onGetIndexSuccess(responseModel.getData(), responseModel.getPage());
                } else {
                    mRef.get().onGetIndexFailure(new RuntimeException(StringUtil.isNullOrEmpty(responseModel.getMsg()) ? "获取数据失败" : responseModel.getMsg()));
                }
            }
        }

        /**
         * The stack trace is printed only while the View is still present.
         */
        private void handleIndexError(Throwable throwable) throws Exception {
            if (mRef.get() != null) {
                mRef.get().onGetIndexFailure(throwable);
                throwable.printStackTrace();
            }
        }
    }
}
