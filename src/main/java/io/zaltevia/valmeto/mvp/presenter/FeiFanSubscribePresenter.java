/*
 * Makes two independent Feifan requests: one joins the open beta and one fetches the subscribe
 * dialog data. Each runs its API call on an io thread and returns to the main thread, where the
 * response or the throwable goes to the view's matching success or failure callback. The two calls
 * share only the weakly held activity and view, so they can be made in any order or together.
 * Delivery depends only on the view still being referenced; the activity is never checked for
 * finishing.
 */
package io.zaltevia.valmeto.mvp.presenter;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.app.feifan.model.FeifanSubscribeDialogModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeModel;
import io.zaltevia.valmeto.mvp.contract.FeiFanSubscribeContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FeiFanSubscribePresenter implements FeiFanSubscribeContract.IPresenter {

    /**
     * The activity is used only as the context argument to FeifanApi, never for lifecycle checks.
     */
    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeiFanSubscribeContract.IView> mView;

    public FeiFanSubscribePresenter(FeiFanSubscribeContract.IView view, BaseActivity baseActivity) {
        mRef = new WeakReference<>(baseActivity);
        mView = new WeakReference<>(view);
    }

    @Override
    public void onRequestJoinOpenBeta() {
        // observeOn(io) placed before flatMap makes the join request run on an io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanSubscribeModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanSubscribeModel>> apply(@NonNull Integer integer) throws Exception {
                        // mRef.get() may be null here if the activity has been collected, and it
                        // is passed through as is.
                        return FeifanApi.joinFeifanOpenBeta(mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanSubscribeModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanSubscribeModel> feifanSubscribeAppJavaBusinessResponseModel) throws Exception {
                        // Only the view reference is checked, so a finishing activity still gets
                        // the callback if its view is alive. The response is forwarded without
                        // inspecting its data.
                        if (mView != null && mView.get() != null)
                            mView.get().onResponseJoinFeifanOpenBetaSuccess(feifanSubscribeAppJavaBusinessResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The throwable is handed to the view unchanged; this presenter shows no
                        // toast of its own.
                        if (mView != null && mView.get() != null)
                            mView.get().onResponseJoinFeifanOpenBetaFailed(throwable);
                    }
                });
    }

    @Override
    public void onRequestSubscribeDialog() {

        // Built the same way as the join request, with observeOn(io) so the dialog fetch runs on
        // an io thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanSubscribeDialogModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanSubscribeDialogModel>> apply(@NonNull Integer integer) throws Exception {
                        return FeifanApi.getFeiFanSubscribeDialog(mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanSubscribeDialogModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanSubscribeDialogModel> feiFanSubscribeDialogBusinessResponseModel) throws Exception {
                        // The raw dialog response goes to the view whenever the weak reference
                        // still resolves.
                        if (mView != null && mView.get() != null)
                            mView.get().onResponseSubscribeDialogSuccess(feiFanSubscribeDialogBusinessResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures reach the view's failure callback under the same view-only
                        // check.
                        if (mView != null && mView.get() != null)
                            mView.get().onResponseSubscribeDialogFailed(throwable);
                    }
                });

    }
}
