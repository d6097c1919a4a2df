/*
 * Sends a content report to the server and passes the outcome to a view. makeReportSubmit makes
 * the API call on an IO thread, then switches to the Android main thread. It forwards the server
 * message or the error to the view, but only while the activity is still reachable and not
 * finishing.
 */
package io.zaltevia.valmeto.contentactivty.report;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ReportSubmitPresenter implements ReportSubmitContract.Presenter {
    /**
     * Held weakly so a pending request does not keep the activity alive; get() returns null once
     * the activity has been collected.
     */
    private WeakReference<SkeletonBaseActivity> mRef;
    private ReportSubmitContract.View mView;

    public ReportSubmitPresenter(ReportSubmitContract.View view, SkeletonBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void makeReportSubmit(String content, int entityType, int reasonType, String userId) {
        // The value 1 only starts the chain and is ignored; observeOn(io) before flatMap makes the
        // report call run off the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer
                        -> AppJavaApi.makeReportSubmit(content, entityType, reasonType, userId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSubmitSuccess,
                        this::handleSubmitFailure);
    }

    private void handleSubmitSuccess(BaseJavaResponseModel model) throws Exception {
        // The result is dropped once the activity is gone or finishing.
        if (mRef.get() != null && !mRef.get().isFinishing()) {
            if (mView != null) {
                String msg = model.getMsg();
                mView.onSubmitSuccess(msg);
            }
        }
    }

    private void handleSubmitFailure(Throwable throwable) throws Exception {
        if (mRef.get() != null && !mRef.get().isFinishing()) {
            if (mView != null) {
                mView.onSubmitFail(throwable);
            }
        }
    }
}
