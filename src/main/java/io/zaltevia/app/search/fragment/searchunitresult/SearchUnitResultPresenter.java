/*
 * Runs the unified-search request for a keyword and reports either the data or the failure to the
 * view. The request starts on the io scheduler, calls SearchApiService.searchUnited with the
 * activity as Context and delivers on the main thread. Each subscription goes into mDisposables,
 * which a lifecycle observer clears on ON_DESTROY, so no results arrive after the owner is
 * destroyed. The view is held strongly; the activity is held only weakly.
 */
package io.zaltevia.app.search.fragment.searchunitresult;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.zaltevia.app.search.api.SearchApiService;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SearchUnitResultPresenter implements SearchUnitResultContract.SearchUnitResultPresenter {
    /**
     * A weak reference, so a pending request does not keep the activity reachable.
     */
    private WeakReference<FragmentActivity> mRef;
    private SearchUnitResultContract.SearchUnitResultView mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public SearchUnitResultPresenter(SearchUnitResultContract.SearchUnitResultView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
        // Prefers the view's own lifecycle, for example a fragment's, and falls back to the
        // activity. When both are null, no observer is added and nothing clears the subscriptions
        // automatically.
        LifecycleOwner owner = view instanceof LifecycleOwner ? (LifecycleOwner) view : activity;
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    // clear() disposes the current subscriptions but leaves the container usable,
                    // unlike dispose().
                    mDisposables.clear();
                }
            });
        }
    }

    @Override
    public void onRequestSearchUnit(final String keyWord, Integer current, Integer size, Integer sensor) {
        // Blank keywords fail at once with a null Throwable and no request is made.
        if(StringUtil.isNullOrEmpty(keyWord)){
            mView.onFailSearchUnit(null);
            return;
        }
        // Only ASCII spaces are removed, so "  " fails here, but a keyword made only of tabs still
        // goes through.
        if(StringUtil.isNullOrEmpty(keyWord.replaceAll(" ", ""))){
            mView.onFailSearchUnit(null);
            return;
        }
        // just(1) is a trigger: subscribeOn moves the subscription onto the io scheduler, so the
        // searchUnited call inside flatMap runs there.
        mDisposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SearchUnitModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<SearchUnitModel>> apply(@NonNull Integer integer) throws Exception {
                        return SearchApiService.searchUnited((Context) mRef.get(), keyWord);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<SearchUnitModel>>() {
                               @Override
                               public void accept(@NonNull BaseJavaResponseModel<SearchUnitModel> response) throws Exception {
                                   // The payload goes to the view unchanged, on the main thread.
                                   mView.onResultSearchUnit(response.getData());
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Network and mapping errors both end up here, also on the main
                                // thread.
                                mView.onFailSearchUnit(throwable);
                            }
                        }));
    }
}
