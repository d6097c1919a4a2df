/*
 * Sends the collected answers to the server through AppApi.generatetQuizzes on an I/O thread and
 * delivers the result to the view on the main thread. The activity is held only weakly, and a
 * lifecycle observer clears the pending subscription on destroy, so no callback reaches a
 * destroyed screen.
 */
package io.zaltevia.valmeto.book.question;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class QuestionPresenter implements QuestionContract.QuestionPresenter {

    private final QuestionContract.QuestionView mView;

    private final WeakReference<FragmentActivity> mRef;

    /**
     * Holds the running request so that clearing it in onDestroy cancels delivery to mView.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public QuestionPresenter(QuestionContract.QuestionView questionView, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = questionView;
        // The observer is registered at construction, so the presenter must be created while the
        // activity's lifecycle is still active.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                mDisposables.clear();
            }
        });
    }

    @Override
    public void onRequestGeneratetQuizzes(final List<Map<String, Object>> requestArray) {
        // just(1) only starts the chain; observeOn moves the flatMap onto the I/O scheduler, so
        // the network call, including reading the token, happens off the main thread.
        mDisposables.add(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseResponseModel>>() {
                    @Override
                    public Observable<BaseResponseModel> apply(@NonNull Integer integer) throws Exception {
                        // The list passed in is the activity's own list, and the context comes
                        // from the weak reference at the moment the call runs.
                        return AppApi.generatetQuizzes((Context) mRef.get(), UserService.getInstance().getUserBean().getToken(), requestArray);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseModel>() {
                    @Override
                    public void accept(@NonNull BaseResponseModel baseResponseModel) throws Exception {
                        mView.onGeneratetQuizzesSuccess(baseResponseModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mView.onGeneratetQuizzesFail(throwable);
                    }
                }));
    }


}
