/*
 * Runs the liked-books page's two network requests with RxJava. Each chain starts from a single
 * dummy emission, makes its API call on an io thread, returns to the main thread and reports
 * through the view interface. The activity is held only weakly and is checked before any success
 * callback, so results for a finished or collected page are dropped. Claiming a trial membership
 * also shows a loading dialog for the life of the call, refreshes the user info and broadcasts a
 * ReceiveVipEvent.
 */
package io.zaltevia.valmeto.find.readingfree;

import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.event.ReceiveVipEvent;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.service.UserService;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 我喜欢页面的P逻辑层
 *
 */
public class MyLikeBookDetailPresenter implements MyLikeBookDetailContract.MyLikeBookDetailPresenter {

    /**
     * Weak so that an in-flight request does not keep a closed activity in memory; each success
     * path checks it for null and isFinishing before touching the view.
     */
    private final WeakReference<MyLikeBookDetailActivity> mRef;
    /**
     * Held strongly; it receives every result callback.
     */
    private final MyLikeBookDetailContract.MyLikeBookDetailView mView;

    public MyLikeBookDetailPresenter(MyLikeBookDetailActivity activity, MyLikeBookDetailContract.MyLikeBookDetailView view) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestGetSevenDaysVip() {
        // The emitted 1 is only a trigger: flatMap ignores it and runs the API call on the io
        // scheduler chosen by subscribeOn.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(@NonNull Integer integer) throws Exception {
                        // Reads the current user's token when the request runs, and passes the
                        // application context rather than the activity.
                        return AppApi.addVip(BaseLibApplication.getApplication().getApplicationContext(), UserService.getInstance().getUserBean().getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Runs when subscribe is called, before the request goes out, so the
                        // dialog is visible for the whole call.
                        mRef.get().showLoadingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success, error or disposal, so the dialog is dismissed
                        // whichever way the call ends.
                        mRef.get().hideLoadingDialog();
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            // The view is told first; then the cached user info is refreshed and
                            // the event is posted so other subscribers pick up the new membership
                            // state.
                            mView.onResultGetSevenDaysVipSuccess();
                            UserService.getInstance().updateUserInfo(BaseLibApplication.getApplication().getApplicationContext());
                            EventBus.getDefault().post(ReceiveVipEvent.instance);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Uses the application context so the failure toast can still be shown if
                        // the activity is gone.
                        TUtils.showShort(BaseLibApplication.getApplication().getApplicationContext(), BaseLibApplication.getApplication().getApplicationContext().getResources().getString(io.zaltevia.valmeto.R.string.get_fail));
                    }
                });
    }

    /**
     * 根据页面传递的页号，以及请求数量，获取我喜欢列表数据
     *
     * @param pageNo   页号
     * @param pageSize 请求数量
     */
    @Override
    public void onRequestMyLikeBookList(final int pageNo, final int pageSize) {
        // Here observeOn, not subscribeOn, moves the dummy emission onto an io thread, so the
        // flatMap body and the list request run there.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<MyLikeBookListDataModel>>() {
                    @Override
                    public ObservableSource<MyLikeBookListDataModel> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getMyLikeBookList(pageNo, pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyLikeBookListDataModel>() {
                    @Override
                    public void accept(MyLikeBookListDataModel myLikeBookListModelBaseResponseModel) throws Exception {
                        // A null model counts as a failure, and a finished or collected activity
                        // gets neither callback.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            if (myLikeBookListModelBaseResponseModel != null) {
                                mView.onResultMyLikeBookListSuccess(myLikeBookListModelBaseResponseModel);
                            } else {
                                mView.onResultMyLikeBookListFail();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Any error from the request goes to the fail callback.
                        mView.onResultMyLikeBookListFail();
                    }
                });
    }
}
