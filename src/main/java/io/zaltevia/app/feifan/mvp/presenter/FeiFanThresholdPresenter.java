/*
 * Fetches the threshold dialog for the view and, separately, reports to the server that the dialog
 * was closed, recording that in shared preferences. Unlike the other presenters, this one calls
 * the service method directly on the caller's thread, reading the activity right away. Only the
 * subscription is moved to io, with subscribeOn. Closing touches no view: its success writes a
 * per-user flag, and its failure is ignored.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.valmeto.api.feifan.FeifanThresholdDialogModel;
import io.zaltevia.app.feifan.mvp.contract.FeiFanThresholdContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FeiFanThresholdPresenter implements FeiFanThresholdContract.IPresenter {
    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeiFanThresholdContract.IView> mView;

    public FeiFanThresholdPresenter(FeiFanThresholdContract.IView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestCloseThresholdDialog() {
        // Nothing is written unless the request succeeds. Errors go to an empty consumer, so the
        // flag keeps its previous value and the caller is not told.
        FeifanApiService.closeThresholdDialog(mRef.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    // The key joins a fixed prefix with UserService.getUserId(), so the flag is
                    // stored separately for each user under the zaltevia_normal file name.
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                        //请求成功说明设置关闭dialog已经关闭，不需要再展示dialog
                        SharePreferencesUtil.getInstance().putBoolean(BaseLibApplication.getApplication().getApplicationContext(), "zaltevia_normal", "SP_27_" + UserService.getUserId(), true);
                    }
                }, Functions.emptyConsumer());
    }

    @Override
    public void onRequestThresholdDialog() {
        // getThresholdDialog runs now on the calling thread. subscribeOn(io) moves only the
        // subscription, and observeOn brings the callbacks back to the main thread.
        FeifanApiService.getThresholdDialog(mRef.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanThresholdDialogModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanThresholdDialogModel> model) throws Exception {
                        if (mView != null && mView.get() != null) {
                            mView.get().onResponseThresholdDialogSuccess(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (mView != null && mView.get() != null) {
                            mView.get().onResponseThresholdDialogFailed(e);
                        }
                    }
                });
    }
}
