/*
 * Fetches the user's medal data and a popup medal list through RxJava chains and hands the results
 * to a view. Each request starts from Observable.just(1) and uses flatMap so that the API call
 * runs on the io scheduler, then switches to the main thread before any callback runs. The
 * activity passed to the constructor is kept twice: weakly for the loading-dialog calls, which are
 * skipped once it has been collected, and directly as the IMyMedalView that receives results and
 * failures. onRequestMyMedal shows a loading dialog while its request runs, while
 * onRequestPopupMedal shows none and only logs errors.
 */
package io.zaltevia.valmeto.club.medal;

import android.content.Context;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.MedalModel;
import io.zaltevia.valmeto.club.MedalListModel;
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
import java.util.List;

public class MyMedalPresenterImpl implements IMyMedalPresenter {
    /**
     * Used only for the loading-dialog calls; when get() returns null the activity is gone and
     * those calls do nothing.
     */
    private final WeakReference<MyMedalActivity> mRef;
    /**
     * The same activity object as mRef, but held strongly; both dispatch methods report through
     * it.
     */
    private final IMyMedalView mView;

    public MyMedalPresenterImpl(MyMedalActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = activity;
    }

    @Override
    public void onRequestMyMedal(Context context) {
        // subscribeOn(io) moves the just(1) emission, and so the flatMap that calls getMedalInfo,
        // onto an io thread; the emitted 1 is only a trigger and is ignored.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<MedalModel>>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel<MedalModel>> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.getMedalInfo();
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe((
                new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs on the thread that called onRequestMyMedal, at subscription and
                        // before the request starts.
                        showLoading(disposable);
                    }
                }
        )).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                // doFinally sits below observeOn, so the dialog is hidden on the main thread after
                // the result or error has been dispatched, and also when the chain is disposed.
                hideLoading();
            }
        }).subscribe(new Consumer<BaseJavaResponseModel<MedalModel>>() {
                         @Override
                         public void accept(BaseJavaResponseModel<MedalModel> model) throws Exception {
                             dispatchMyMedal(model);

                         }
                     },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dispatchFailure(throwable);
                    }
                });

    }

    /**
     * 加载
     */
    private void showLoading(Disposable disposable) throws Exception {
        // Skipped once the activity has been collected.
        if (mRef.get() != null) {
            mRef.get().showLoadingDialog();
        }
    }

    /**
     * 停止加载
     */
    private void hideLoading() throws Exception {
        if (mRef.get() != null) {
            mRef.get().hideLoadingDialog();
        }
    }

    /**
     * 分发数据
     */
    private void dispatchMyMedal(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
        // A null response or null data is reported to the view through onResultFailed.
        if (baseJavaResponseModel != null && baseJavaResponseModel.getData() != null) {
            // The raw parameter type loses the generic, so getData() needs the cast back to
            // MedalModel.
            mView.onResultMyMedal((MedalModel) baseJavaResponseModel.getData());
        } else {
            // Wrapping the empty case in an exception lets the view handle it in the same callback
            // as a network error.
            mView.onResultFailed(new NullPointerException("无数据"));
        }
    }

    /**
     * 请求失败
     */
    private void dispatchFailure(Throwable throwable) throws Exception {
        mView.onResultFailed(throwable);
    }

    @Override
    public void onRequestPopupMedal() {

        // subscribeOn is placed after flatMap here but has the same effect: the getTeamMedalList
        // call still runs on an io thread.
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<List<MedalListModel>>>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel<List<MedalListModel>>> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.getTeamMedalList("registerYear");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<List<MedalListModel>>>() {
                                                                                                @Override
                                                                                                public void accept(BaseJavaResponseModel<List<MedalListModel>> medalPopupModelBaseJavaResponseModel) throws Exception {
                                                                                                    dispatchPopupMedal(medalPopupModelBaseJavaResponseModel);
                                                                                                }
                                                                                            },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors are only printed; the view gets no failure callback for
                                // this request.
                                throwable.printStackTrace();
                            }
                        });
    }

    private void dispatchPopupMedal(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
        // Only a successful response reaches the view; any other response is dropped without a
        // callback.
        if (baseJavaResponseModel.responseSuccess()) {
            mView.onResultPopupMedal((List<MedalListModel>) baseJavaResponseModel.getData());
        }

    }
}
