/*
 * Fetches search suggestions for a keyword and hands the result or the error to the view. Each
 * request runs on the io scheduler and delivers on the main thread, and its Disposable goes into
 * one shared CompositeDisposable. When the view is a LifecycleOwner, that set is cleared on
 * ON_DESTROY, so pending requests stop before they can call back into a destroyed view.
 */
package io.zaltevia.app.search.fragment.searchassociation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.zaltevia.app.search.api.SearchApiService;
import io.zaltevia.app.search.model.SearchAssociationModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SearchAssociationPresenter implements SearchAssociationContract.SearchAssociationPresenter {

    private SearchAssociationContract.SearchAssociationView mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public SearchAssociationPresenter(SearchAssociationContract.SearchAssociationView view){
        this.mView = view;
        // Only LifecycleOwner views get the destroy hook. With any other view, the subscriptions
        // stay in mDisposables and nothing in this class clears them.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    // clear() disposes every request added so far and still accepts new ones,
                    // unlike dispose().
                    mDisposables.clear();
                }
            });
        }
    }

    @Override
    public void onRequestSearchAssociation(final String keyWord) {
        // just(1) is only a trigger. Because of subscribeOn, its emission and the flatMap that
        // builds the API observable both run on an io thread, not the caller's thread.
        mDisposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SearchAssociationModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<SearchAssociationModel>> apply(@NonNull Integer integer) throws Exception {
                        return SearchApiService.searchAssociation(keyWord);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<SearchAssociationModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<SearchAssociationModel> baseJavaResponseModel) throws Exception {
                        // If the response or its data is null, nothing reaches the view: neither
                        // the success nor the failure callback is called.
                        if(baseJavaResponseModel!=null && baseJavaResponseModel.getData()!=null){
                            mView.onResponseSearchAssociation(baseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any error from the API observable arrives here on the main thread and
                        // goes straight to the view.
                        mView.onFailSearchAssociation(throwable);
                    }
                }));
    }
}
