/*
 * Loads one detail record by id and routes the result to one of three view callbacks: success,
 * empty or failed. The API call runs on an IO thread, and the results are handled on the main
 * thread. Both the activity and the view are held weakly. When lifecycle checking is enabled,
 * callbacks that arrive after the activity has closed are ignored. An optional loading dialog is
 * shown when the subscription starts.
 */
package io.zaltevia.valmeto.module.feifan.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.module.base.detail.helper.DetailModelConvertHelper;
import io.zaltevia.valmeto.module.feifan.contract.FeifanDetailContract;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FeifanDetailPresenter implements FeifanDetailContract.IPresenter{

    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeifanDetailContract.IView> mView;
    /**
     * Set once by the constructor; decides whether the loading dialog is shown at subscribe time.
     */
    private boolean mShowDialog;
    /**
     * When false, activityHasClose always reports the activity as open, so callbacks are never
     * skipped.
     */
    private boolean mNeedActivityLife;

    /**
     * @param view            IView
     * @param showLoadingView 是否显示LoadingDialog,
     */
    public FeifanDetailPresenter(FeifanDetailContract.IView view, BaseActivity activity, boolean showLoadingView, boolean onLifeCycler) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
        mShowDialog = showLoadingView;
        mNeedActivityLife = onLifeCycler;
    }

    /**
     * activity 是否关闭
     */
    private boolean activityHasClose() {
        if (!mNeedActivityLife) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17, so older devices always count the activity
        // as open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //API 17
            if (mRef.get() == null || mRef.get().isDestroyed() || mRef.get().isFinishing()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestFeifanDetail(long fragmentId) {
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanDetailModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanDetailModel>> apply(@NonNull Integer integer) throws Exception {
                        // BaseActivity is cast to Context for the API call; the weak reference is
                        // read on the IO thread.
                        return FeifanApi.getFeifanDetail((Context) mRef.get(), fragmentId);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe has no subscribeOn after it, so it runs on the thread that
                        // calls subscribe, not on the IO scheduler.
                        if (mShowDialog && !activityHasClose()) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                }).subscribe(new Consumer<BaseJavaResponseModel<FeifanDetailModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanDetailModel> model) throws Exception {
                        if (activityHasClose()) {
                            return;
                        } else {
                            if (model.getData() == null) {
                                // RxJava passes an exception thrown inside this onNext consumer to
                                // the error consumer below, where this exact message selects the
                                // empty callback.
                                throw new Exception("未找到指定的内容");
                            }
                            // The raw data goes through DetailModelConvertHelper before the view
                            // sees it.
                            FeifanDetailModel detailModel = DetailModelConvertHelper.addFeifanBaseField(model.getData());
                            mView.get().onResponseDetailSuccess(detailModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (activityHasClose()) {
                            return;
                        }
                        // A message containing the not-found text leads to onResponseDetailEmpty,
                        // while any other error, including a null message, leads to
                        // onResponseDetailFailed. Both callbacks are made only while the view is
                        // still reachable.
                        if (e != null && e.getMessage() != null && e.getMessage().contains("未找到指定的内容") && mView.get() != null) {
                            mView.get().onResponseDetailEmpty(e);
                        } else if (mView.get() != null) {
                            mView.get().onResponseDetailFailed(e);
                        }
                    }
                });
    }
}
