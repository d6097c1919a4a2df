/*
 * Fetches screenshot-share info for a view and hands the result back on the main thread. Impl
 * holds the view only weakly. requestScreenshotInfo runs the API call on the io scheduler.
 * handleResponse or handleError then pass success or failure to the view, but only if the view
 * still exists.
 */
package io.zaltevia.valmeto.contentactivty;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.share.model.ShareScreenshotModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ScreenshotSharePresenter {

    public interface IView {

        void onScreenshotShareFail(Throwable throwable);

        void onScreenshotShareSuccess(ShareScreenshotModel data);
    }

    public interface Presenter {

        void requestScreenshotInfo();
    }

    public static final class Impl implements Presenter {

        /**
         * Held weakly so an in-flight request does not keep the view, possibly an Activity, alive.
         * Once the reference is cleared, both handlers return without doing anything.
         */
        private WeakReference<IView> mRef;

        public Impl(IView view) {
            mRef = new WeakReference<>(view);
        }

        @Override
        public void requestScreenshotInfo() {
            // just(1) defers the ApiService call into flatMap. The request itself therefore runs
            // on the io scheduler chosen by subscribeOn, not on the caller's thread.
            Observable.just(1).flatMap(integer -> ApiService.screenshotShare())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> handleResponse(model), e -> handleError(e));
        }

        private void handleResponse(BaseJavaResponseModel<ShareScreenshotModel> model) throws Exception {
            // The view is gone or its activity is destroyed, so the response is ignored.
            if (mRef.get() == null || isDestroyedActivity(mRef.get())) {
                return;
            }

            // A non-success response becomes a Throwable that carries the server message, or the
            // fixed fallback text when there is none. The view gets both kinds of failure through
            // the same callback.
            if (model.responseSuccess()) {
                mRef.get().onScreenshotShareSuccess(model.getData());
            } else {
                mRef.get().onScreenshotShareFail(new Throwable(model.getMsgWithFallback("获取分享信息失败")));
            }
        }

        private static boolean isDestroyedActivity(IView view) {
            // Views that are not Activities are never treated as destroyed here.
            return view instanceof Activity && ((Activity) view).isDestroyed();
        }

        private void handleError(Throwable e) throws Exception {
            e.printStackTrace();

            // Unlike handleResponse, this does not check whether an Activity view is destroyed.
            if (mRef.get() == null) {
                return;
            }

            mRef.get().onScreenshotShareFail(e);
        }
    }
}
