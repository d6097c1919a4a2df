/*
 * Runs the reply list's network calls on an IO thread and delivers their results to the view on
 * the main thread. A WeakReference to the activity lets the success callbacks skip the view once
 * the activity is gone or finishing. If the view is a LifecycleOwner, its ON_DESTROY clears
 * mDisposables, which holds only list requests; delete and vote subscriptions are not tracked
 * there. Delete and list results go back through the View callbacks, while vote results are
 * ignored.
 */
package io.zaltevia.valmeto.homepage.topic;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.zaltevia.lib.basic.model.HomePageReplyModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomePageReplyPresenter implements HomePageReplyContract.Presenter {

    /**
     * Held weakly so a pending request does not keep the activity alive after it is gone.
     */
    private final WeakReference<Activity> mRefActivity;
    private HomePageReplyContract.View mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public HomePageReplyPresenter(Activity activity, HomePageReplyContract.View view) {
        this.mRefActivity = new WeakReference<Activity>(activity);
        this.mView = view;
        // Only a LifecycleOwner view gets this automatic cleanup; for any other view, nothing
        // clears mDisposables.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    // clear disposes the tracked list requests, so their callbacks no longer reach
                    // a destroyed view.
                    mDisposables.clear();
                }
            });
        }
    }


    @Override
    public void deleteReply(String commentId, String topicReplyId) {
        // just(1) followed by observeOn(io) moves the flatMap, and so the API call, onto the IO
        // scheduler; the emitted 1 itself is ignored.
        Observable
                .just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<Object>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<Object>> apply(Integer i) throws Exception {
                        return AppJavaApi.deleteReply(commentId, topicReplyId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<Object>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<Object> stringBaseJavaResponseModel) throws Exception {
                        // Success is reported only while the activity exists and is not finishing,
                        // and the deleted comment id is passed back so the view can find the row.
                        if (mRefActivity.get() != null && !mRefActivity.get().isFinishing()
                                && mView != null) {
                            mView.onDeleteReplySuccess(commentId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRefActivity.get() != null && !mRefActivity.get().isFinishing()
                                && throwable != null
                                && mView != null) {
                            mView.onDeleteReplyFail(throwable);
                        }
                    }
                });
    }

    @Override
    public void getHomePageReplyList(long userId, int pageNum) {
        // Added to mDisposables so that the view's ON_DESTROY cancels the request.
        mDisposables.add(Observable
                .just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaPageResponseModel<List<HomePageReplyModel>>>>() {
                    @Override
                    public Observable<BaseJavaPageResponseModel<List<HomePageReplyModel>>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getHomeReplyList(userId, pageNum);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaPageResponseModel<List<HomePageReplyModel>>>() {
                    @Override
                    public void accept(BaseJavaPageResponseModel<List<HomePageReplyModel>> result) throws Exception {
                        // Only the page's data list is handed on; it may be empty or null, and the
                        // view treats both as no more data.
                        if (mRefActivity.get() != null && !mRefActivity.get().isFinishing()) {
                            mView.onResponseReplyList(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Errors are printed and then passed on whenever a view is set; unlike the
                        // success path, the activity's state is not checked here.
                        if (mView != null) {
                            mView.onFailReplyList(throwable);
                        }
                    }
                }));
    }

    @Override
    public void makeDiscussOrReplyVote(String topicReplyId, String commentId, int type) {
        Observable
                .just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<Object>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<Object>> apply(Integer i) throws Exception {
                        return AppJavaApi.makeDiscussOrReplyVote(topicReplyId, commentId, type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<Object>>() {
                    // Both handlers are empty, so the result or error of a vote is dropped; the
                    // fragment has already updated its model before calling.
                    @Override
                    public void accept(BaseJavaResponseModel<Object> objectBaseJavaResponseModel) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
