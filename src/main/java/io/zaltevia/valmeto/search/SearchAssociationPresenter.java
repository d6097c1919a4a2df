/*
 * Fetches search suggestions for a keyword through SearchApiService and passes the data or the
 * error to the view on the main thread. Each request's subscription goes into one shared
 * CompositeDisposable. When the view is a LifecycleOwner, its ON_DESTROY event clears that set,
 * which cancels pending requests so no callback reaches a destroyed view. Views that are not
 * LifecycleOwners get no such cleanup.
 */
package io.zaltevia.valmeto.search;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.app.search.api.SearchApiService;
import io.zaltevia.app.search.model.SearchAssociationModel;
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
    /**
     * Holds every in-flight request. clear() disposes them but keeps the container usable, so
     * requests made later can still be added.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public SearchAssociationPresenter(SearchAssociationContract.SearchAssociationView view) {
        this.mView = view;
        // Only a LifecycleOwner view gets the destroy hook; for any other view, subscriptions run
        // until they finish or fail.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    mDisposables.clear();
                }
            });
        }
    }

    @Override
    public void onRequestSearchAssociation(String keyWord) {
        // Adding the subscription lets ON_DESTROY cancel it. subscribeOn(io) makes the API call in
        // flatMap run on the io thread.
        mDisposables.add(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SearchAssociationModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<SearchAssociationModel>>
                    apply(@NonNull Integer integer) throws Exception {
                        return SearchApiService.searchAssociation(keyWord);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<SearchAssociationModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<SearchAssociationModel> searchAssociationModelBaseJavaResponseModel)
                            throws Exception {
                        // A null response or null data is ignored, so the view gets neither
                        // callback in that case.
                        if (searchAssociationModelBaseJavaResponseModel != null &&
                                searchAssociationModelBaseJavaResponseModel.getData() != null) {
                            mView.onResponseSearchAssociation(searchAssociationModelBaseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Every error from the API call or the stream reaches the view as a
                        // failure.
                        mView.onFailSearchAssociation(throwable);
                    }
                }));
    }
}
