/*
 * Asks the server to close the threshold dialog, or fetches the dialog's content, running each
 * call on the io scheduler and handling the result on the Android main thread. A successful close
 * stores a per-user boolean in shared preferences, and a failed close is dropped. A fetch hands
 * either the response or the error to the view. The activity and the view are both held weakly, so
 * a result that arrives after the view has been collected is discarded.
 */
package io.zaltevia.valmeto.mvp.presenter;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.api.feifan.FeifanThresholdDialogModel;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.mvp.contract.FeiFanThresholdContract;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FeiFanThresholdPresenter implements FeiFanThresholdContract.IPresenter {

    /**
     * Held weakly so that a pending request does not keep the activity alive; once it is
     * collected, get() returns null and that null is what reaches the API call.
     */
    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeiFanThresholdContract.IView> mView;

    public FeiFanThresholdPresenter(FeiFanThresholdContract.IView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestCloseThresholdDialog() {
        // The API method runs on the calling thread to build the stream, and subscribeOn moves the
        // subscription to the io thread. Errors go to Functions.emptyConsumer, so the preference
        // is written only after a success, and a failure tells no one.
        FeifanApi.closeThresholdDialog(mRef.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                        // remember for this user that the threshold dialog was closed
                        SharePreferencesUtil.getInstance().putBoolean(MainApplication.getApplication().getApplicationContext(), "zaltevia_normal", "SP_27_" + UserBeanHandler.getUserId(), true);
                    }
                }, Functions.emptyConsumer());
    }

    @Override
    public void onRequestThresholdDialog() {
        FeifanApi.getThresholdDialog(mRef.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanThresholdDialogModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanThresholdDialogModel> model) throws Exception {
                        // The view is read from its weak reference again on the main thread, and
                        // the response is dropped if the view has been collected.
                        if(mView.get() != null)
                            mView.get().onResponseThresholdDialogSuccess(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An error from the fetch is passed to the view as it is, with no retry.
                        if(mView.get() != null)
                            mView.get().onResponseThresholdDialogFailed(throwable);
                    }
                });
    }
}
