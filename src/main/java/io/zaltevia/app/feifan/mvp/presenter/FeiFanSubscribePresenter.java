/*
 * Runs two independent requests, joining the open beta and fetching the subscribe dialog. Each
 * runs on a background thread and delivers its result to the view on the main thread. Both follow
 * the same shape: a dummy item moved to the io scheduler triggers the service call inside flatMap,
 * and the view is called only if its weak reference still resolves. The activity is also held
 * weakly and read at call time, so the service may receive null. The two requests share no state
 * besides the two references, so they can be issued in any order.
 */
package io.zaltevia.app.feifan.mvp.presenter;

import io.zaltevia.app.feifan.api.FeifanApiService;
import io.zaltevia.app.feifan.model.FeifanSubscribeDialogModel;
import io.zaltevia.app.feifan.model.FeifanSubscribeModel;
import io.zaltevia.app.feifan.mvp.contract.FeiFanSubscribeContract;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class FeiFanSubscribePresenter implements FeiFanSubscribeContract.IPresenter {
    private WeakReference<BaseActivity> mRef;
    private WeakReference<FeiFanSubscribeContract.IView> mView;

    public FeiFanSubscribePresenter(FeiFanSubscribeContract.IView view, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }


    /**
     * Success and failure each reach the view through their own open-beta callback; no loading
     * dialog is shown here.
     */
    @Override
    public void onRequestJoinOpenBeta() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanSubscribeModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanSubscribeModel>> apply(@NonNull Integer integer) throws Exception {
                        // This runs on the io thread, so mRef.get() is read after the request was
                        // issued and can be null by then.
                        return FeifanApiService.joinFeifanOpenBeta(mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanSubscribeModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanSubscribeModel> model) throws Exception {
                        if (mView!=null&&mView.get()!=null) {
                            mView.get().onResponseJoinFeifanOpenBetaSuccess(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {

                        // Supplying this consumer means errors, including ones thrown by the
                        // service call, end here instead of going to RxJava's global error
                        // handler.
                        if (mView!=null&&mView.get()!=null) {
                            mView.get().onResponseJoinFeifanOpenBetaFailed(e);
                        }
                    }
                });
    }

    @Override
    public void onRequestSubscribeDialog() {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanSubscribeDialogModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanSubscribeDialogModel>> apply(@NonNull Integer integer) throws Exception {
                        return FeifanApiService.getFeiFanSubscribeDialog(mRef.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanSubscribeDialogModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanSubscribeDialogModel> model) throws Exception {
                        if (mView!=null&&mView.get()!=null) {
                            mView.get().onResponseSubscribeDialogSuccess(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {

                        if (mView!=null&&mView.get()!=null) {
                            mView.get().onResponseSubscribeDialogFailed(e);
                        }
                    }
                });
    }
}
