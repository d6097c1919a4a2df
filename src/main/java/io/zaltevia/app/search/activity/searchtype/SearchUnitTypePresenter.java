/*
 * Runs one search-page request from SearchUnitTypeContract in the background and reports it to the
 * view. The request is made on an RxJava io thread, and its outcome is delivered on the Android
 * main thread. A non-null response with non-null data goes to onResultSearchPage, and any error
 * goes to onFailSearchPage. The activity is held weakly, while the view is held strongly for as
 * long as the presenter lives.
 */
package io.zaltevia.app.search.activity.searchtype;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.app.search.api.SearchApiService;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SearchUnitTypePresenter implements SearchUnitTypeContract.SearchUnitTypePresenter {
    /**
     * Weak, so a pending request does not keep the activity alive; get() can return null once the
     * activity is collected, and that null is passed on to the API call.
     */
    private WeakReference<FragmentActivity> mRef;
    private SearchUnitTypeContract.SearchUnitTypeView mView;

    public SearchUnitTypePresenter(SearchUnitTypeContract.SearchUnitTypeView view, FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestSearchPage(final String keyWords,
                                    final int position,
                                    final int duration,
                                    final int type,
                                    final String scroll) {
        // just(1) only starts the chain, so that the flatMap, and with it the network call, runs
        // on Schedulers.io() rather than on the caller's thread.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SearchUnitModel>>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel<SearchUnitModel>> apply(@NonNull Integer integer) throws Exception {
                return SearchApiService.searchPage(mRef.get(), keyWords, position, duration, type, scroll);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<SearchUnitModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseModel<SearchUnitModel> searchUnitModelBaseJavaResponseModel) throws Exception {
                // A null response or null data calls neither view method, so the view hears
                // nothing for such a reply.
                if ((searchUnitModelBaseJavaResponseModel != null) && (searchUnitModelBaseJavaResponseModel.getData() != null)) {
                    mView.onResultSearchPage(searchUnitModelBaseJavaResponseModel.getData());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Runs on the main thread because of observeOn, so the view may touch its widgets
                // directly.
                mView.onFailSearchPage(throwable);

            }
        });

    }
}
