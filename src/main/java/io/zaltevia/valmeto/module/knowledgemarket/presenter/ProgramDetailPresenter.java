/*
 * Loads the detail of one program from its album, program and fragment ids and routes the outcome
 * to the view as success, empty or failure. The request runs on the io scheduler and results come
 * back on the main thread; both the activity and the view are held weakly. Two constructor flags
 * shape the flow: showDialog shows the activity's loading dialog when the chain is subscribed, and
 * needActivityLifeCycle makes each callback bail out once the activity is finishing or destroyed.
 * A missing payload is turned into an error carrying a fixed message, which the error handler
 * recognises to tell empty content apart from a failure.
 */
package io.zaltevia.valmeto.module.knowledgemarket.presenter;

import android.annotation.SuppressLint;
import android.os.Build;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.module.base.detail.helper.DetailModelConvertHelper;
import io.zaltevia.valmeto.module.knowledgemarket.contract.ProgramDetailContract;
import io.zaltevia.valmeto.module.knowledgemarket.model.ProgramDetailModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ProgramDetailPresenter implements ProgramDetailContract.IPresenter {

    private WeakReference<BaseActivity> mRef;
    private WeakReference<ProgramDetailContract.IView> mView;
    /**
     * When false, activityHasClose always reports the activity as open, so callbacks reach the
     * view even after the activity finishes; the view is still checked for null.
     */
    private boolean mNeedActivityLife;
    private boolean mShowDialog;

    public ProgramDetailPresenter(ProgramDetailContract.IView view,
                                  BaseActivity activity,
                                  boolean showDialog,
                                  boolean needActivityLifeCycle) {
        this.mRef = new WeakReference<>(activity);
        this.mView = new WeakReference<>(view);
        this.mShowDialog = showDialog;
        this.mNeedActivityLife = needActivityLifeCycle;

    }


    /**
     * Tells whether callbacks should be skipped. It is true only when lifecycle checks are on and
     * the activity reference is cleared, finishing or destroyed; below API 17, where isDestroyed
     * does not exist, it always answers false.
     */
    private boolean activityHasClose() {

        if(!mNeedActivityLife){
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mRef.get() == null || mRef.get().isDestroyed() || mRef.get().isFinishing()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    @SuppressLint("CheckResult")
    @Override
    public void onRequestProgramDetail(final long albumId, final long programId, final long fragmentId) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<ProgramDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<ProgramDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppApi.getProgramDetail(mRef.get(), albumId, programId, fragmentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shows the activity's loading dialog once, when the chain is subscribed
                        // and before the request runs, unless the activity is already closing.
                        if (mShowDialog && !activityHasClose()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<ProgramDetailModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<ProgramDetailModel> model) throws Exception {
                        if (activityHasClose()) {
                            return;
                        }

                        if (model == null || model.getData() == null) {
                            // Throwing inside the success consumer makes RxJava pass the exception
                            // to the error consumer below, where this exact message selects the
                            // empty-content path instead of the failure path.
                            throw new Exception("未找到指定的内容");
                        }
                        // The server model goes through the shared detail converter before the
                        // view sees it.
                        ProgramDetailModel detailModel = DetailModelConvertHelper.addProgramBaseField(model.getData());
                        ProgramDetailContract.IView view = mView.get();
                        if (view != null) {
                            view.onResponseDetailSuccess(detailModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        if (activityHasClose()) {
                            return;
                        }
                        ProgramDetailContract.IView view = mView.get();
                        // Any error whose message contains the marker text counts as empty
                        // content, whether it came from the throw above or from the request; every
                        // other error, including one with a null message, goes to
                        // onResponseDetailFailed.
                        if(throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("未找到指定的内容") && view != null){
                            view.onResponseDetailEmpty(throwable);
                            return;
                        }

                        if (view != null) {
                            view.onResponseDetailFailed(throwable);
                        }
                    }
                });
    }
}
