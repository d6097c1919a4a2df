/*
 * Runs the combined keyword search off the main thread and returns the result or error to the view
 * on the main thread. The activity is held weakly and only used to make the API call.
 */
package io.zaltevia.valmeto.search;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.app.search.api.SearchApiService;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SearchUnitResultPresenter implements SearchUnitResultContract.SearchUnitResultPresenter {

    private SearchUnitResultContract.SearchUnitResultView mView;

    /**
     * A weak reference does not keep the activity alive, so get() can return null once the
     * activity has been collected.
     */
    private WeakReference<FragmentActivity> mRef;

    public SearchUnitResultPresenter(SearchUnitResultContract.SearchUnitResultView view, FragmentActivity mActivity) {
        mRef = new WeakReference<>(mActivity);
        mView = view;
    }

    @Override
    public void onRequestSearchUnit(final String keyWord) {
        // The value 1 is ignored. Making the API call inside flatMap lets subscribeOn run
        // searchUnited on an io thread instead of the thread calling this method.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SearchUnitModel>>>() {
            @Override
            public ObservableSource<BaseJavaResponseModel<SearchUnitModel>> apply(@NonNull Integer integer) throws Exception {
                return SearchApiService.searchUnited(mRef.get(), keyWord);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<SearchUnitModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseModel<SearchUnitModel> model) throws Exception {
                // getData() may be null. onResultSearchUnit handles that by hiding the loading
                // dialog and returning.
                mView.onResultSearchUnit(model.getData());
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                // Receives both request errors and exceptions thrown inside apply, switched to the
                // main thread by observeOn.
                mView.onFailSearchUnit(e);
            }
        });
    }


}
