/*
 * Loads one page of a user's published topics off the main thread and hands the result to the view
 * on the main thread. Each request's subscription is added to one CompositeDisposable. When the
 * view is a LifecycleOwner, that set is cleared at ON_DESTROY, which drops any pending results. A
 * success is delivered only while the activity given at construction still exists and is not
 * finishing. An error is delivered whenever the view is non-null.
 */
package io.zaltevia.valmeto.homepage.topic;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.zaltevia.lib.basic.model.HomePageTopicModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomePageTopicPresenter implements HomePageTopicContract.Presenter {

    /**
     * Held weakly so a pending request does not keep the activity alive.
     */
    private final WeakReference<Activity> mRefActivity;
    private HomePageTopicContract.View mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public HomePageTopicPresenter(Activity mActivity, HomePageTopicContract.View mView) {
        this.mRefActivity = new WeakReference<Activity>(mActivity);
        this.mView = mView;
        // A view that is not a LifecycleOwner gets no automatic clearing, so its requests stay in
        // mDisposables until they end.
        if (mView instanceof LifecycleOwner) {
            ((LifecycleOwner) mView).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    mDisposables.clear();
                }
            });
        }
    }

    @Override
    public void getHomePageTopicList(final long userId, final int pageNum) {
        // just(1) only seeds the chain and its value is ignored. Because of observeOn(io), flatMap
        // and the AppJavaApi call run on an io thread.
        mDisposables.add(Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaPageResponseModel<List<HomePageTopicModel>>>>() {
                    @Override
                    public Observable<BaseJavaPageResponseModel<List<HomePageTopicModel>>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getHomeTopicList(userId, pageNum);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaPageResponseModel<List<HomePageTopicModel>>>() {
                    @Override
                    public void accept(BaseJavaPageResponseModel<List<HomePageTopicModel>> response) throws Exception {
                        //界面仍存在且未处于finishing状态时才回调
                        if (mRefActivity.get() != null && !mRefActivity.get().isFinishing()) {
                            // Passes getData() through as is, which may be null or empty; the
                            // fragment treats both as the end of the list.
                            mView.onResponseTopicList(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if(mView != null){
                            mView.onFailTopicList(throwable);
                        }
                    }
                }));

    }
}
