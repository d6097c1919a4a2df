/*
 * Runs the three network requests behind the satisfaction survey screen: saving the allow-contact
 * choice, submitting feedback, and loading the survey details. Each request starts on the io
 * scheduler and delivers its result or error on the main thread to a view callback. Both the view
 * and the activity are held only weakly, and every callback checks the reference first, so a
 * result that arrives after the screen has been collected is silently dropped. The feedback and
 * detail requests show the activity's loading dialog while they run; the allow-contact request
 * shows none. The Disposable returned by each subscribe is not kept, which is why the CheckResult
 * lint warning is suppressed.
 */
package io.zaltevia.valmeto.club.learningmanager;

import android.annotation.SuppressLint;

import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.learnmanager.LearnManagerSatisfactionSurveyModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Description: 满意度调查Presenter（页面处理逻辑）
 */
public class LearnManagerSatisfactionSurveyPresenter implements LearnManagerSatisfactionSurveyContract.IPresenter {

    /**
     * Weak reference to the screen that receives results; get() returns null once that screen is
     * collected.
     */
    private final WeakReference<LearnManagerSatisfactionSurveyContract.IView> mView;
    /**
     * Weak reference to the activity, used only to show and hide the loading dialog.
     */
    private final WeakReference<BaseActivity> mRef;

    public LearnManagerSatisfactionSurveyPresenter(LearnManagerSatisfactionSurveyContract.IView iView, BaseActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(iView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestAllowContact(final boolean contactFlag) {
        // The constant 1 is ignored; wrapping the call in flatMap delays the API call until
        // subscription, so it runs on the io thread instead of the caller's thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel>>() {
                    @Override
                    public Observable<BaseJavaResponseModel> apply(@NonNull Integer integer) throws Exception {
                        // contactFlag is final so the anonymous function can capture it.
                        return ApiService.allowContact(contactFlag);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel baseJavaResponseModel) throws Exception {
                        if (mView != null && mView.get() != null) {
                            // Only the response message is passed on, not any data payload.
                            mView.get().onResponseAllowContact(baseJavaResponseModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mView != null && mView.get() != null) {
                            mView.get().onErrorAllowContact(throwable);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestCommitFeedBack(final int levelId, final List<String> options, final String othersRemark) {
        // Same shape as the allow-contact request; the three arguments go to the API unchanged.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<String>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<String>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.commitLearnManagerFeedBack(levelId, options, othersRemark);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef != null && mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                        if (mRef != null && mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<String>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<String> stringBaseJavaResponseModel) throws Exception {
                        if (mView != null && mView.get() != null) {
                            // getData() is forwarded as is, so the view may receive null.
                            mView.get().onResponseCommitFeedBack(stringBaseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mView != null && mView.get() != null) {
                            mView.get().onErrorCommitFeedBack(throwable);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestSatisfactionSurveyDetail() {
        // Same pipeline and dialog handling as the feedback request, but the result goes to one of
        // two view callbacks.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<LearnManagerSatisfactionSurveyModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<LearnManagerSatisfactionSurveyModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getSatisfactionSurveyDetail();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mRef != null && mRef.get() != null) {
                            mRef.get().showLoadingDialog();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                        if (mRef != null && mRef.get() != null) {
                            mRef.get().hideLoadingDialog();
                        }
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<LearnManagerSatisfactionSurveyModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<LearnManagerSatisfactionSurveyModel> objectBaseJavaResponseModel) throws Exception {

                        if (mView != null && mView.get() != null) {

                            // A successful response with no data goes to the empty-state callback
                            // instead of the detail callback, so the view never receives a null
                            // model here.
                            if (objectBaseJavaResponseModel.getData() == null) {
                                mView.get().onEmptySatisfactionSurveyDetail();
                            } else {
                                mView.get().onResponseSatisfactionSurveyDetail(objectBaseJavaResponseModel.getData());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        if (mView != null && mView.get() != null) {
                            // Network or parsing failures end up here, after which doFinally still
                            // hides the dialog.
                            mView.get().onErrorSatisfactionSurveyDetail(throwable);
                        }
                    }
                });
    }
}
