/*
 * Loads a program detail page and tracks a video-click flag for the signed-in user. Detail loading
 * is handed to the inherited requestDetail together with a payment value. Querying and reporting
 * the click status are local RxJava chains that use the user's token.
 */
package io.zaltevia.app.program.presenter;

import android.app.Activity;

import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.contract.ProgramDetailContract;
import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.playlist.fdteach.OldDetailBasePresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProgramDetailPresenter extends OldDetailBasePresenter<ProgramDetailContract.IView, ProgramDetailModel>
        implements ProgramDetailContract.IPresenter {

    public ProgramDetailPresenter(ProgramDetailContract.IView view, Activity activity, boolean isAssists) {
        super(view, activity, isAssists);
    }

    @Override
    public void onRequestProgramDetail(long columnId, long programId, long albumId) {
        // The shorter overload forwards with payment 0, so callers that don't know the payment
        // state get the same path as an explicit 0.
        onRequestProgramDetail(columnId, programId, albumId, 0);
    }


    @Override
    public void onRequestProgramDetail(long columnId, long programId, long albumId, int payment) {
        // mRef comes from the base presenter. The provider builds the detail request from the
        // three ids, and requestDetail consumes it along with payment.
        requestDetail(ProgramProviderManager.getprogramMethondProvider().getProgramDetail(mRef, columnId, programId, albumId), payment);
    }

    @Override
    public void onRequestProgramVideoUseStatus() {
        // observeOn(io) placed right after just(1) moves the flatMap, and therefore the status
        // request, onto an io thread. The empty error consumer means a failed request leaves the
        // view untouched.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer -> ProgramApiService.getProgramVideoClickStatus(UserService.getInstance().getUserBean().getToken()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        baseJavaResponseModel -> handleVideoClickStatus(baseJavaResponseModel),
                        e->{}
                );
    }

    private void handleVideoClickStatus(BaseJavaResponseModel<Boolean> baseJavaResponseModel) throws Exception {
        // A response without data is treated as "no status", so the view is not called at all
        // rather than being given null.
        if (baseJavaResponseModel.getData() == null)
        {
            return;
        }
        mView.onResponseProgramVideoClickStatus(baseJavaResponseModel.getData());
    }

    @Override
    public void onReportProgramVideoClick() {
        // This is fire-and-forget. The click report runs on an io thread, and both the result and
        // any error are ignored, so the caller is never told whether it was recorded.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(integer -> ProgramApiService.reportProgramVideoClick(UserService.getInstance().getUserBean().getToken()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        baseJavaResponseModel ->{},
                        e->{}
                );
    }

}
