/*
 * Requests one page of search results on an io thread and returns them to the view on the main
 * thread. Paging uses a page number and size, a searchCount and a scrollId, all passed through
 * unchanged to AppJavaApi.searchPage.
 */
package io.zaltevia.valmeto.search;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.app.search.model.SearchUnitModel;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class SearchUnitTypePresenter implements SearchUnitTypeContract.SearchUnitTypePresenter {

    private SearchUnitTypeContract.SearchUnitTypeView mView;

    /**
     * Only a weak reference is held, so the presenter does not keep the activity alive. get() may
     * return null after the activity has been collected.
     */
    private WeakReference<FragmentActivity> mRef;

    public SearchUnitTypePresenter(SearchUnitTypeContract.SearchUnitTypeView view, FragmentActivity mActivity) {
        mRef = new WeakReference<>(mActivity);
        mView = view;
    }

    @Override
    public void onRequestSearchPage(final String keyword, final int searchCount, final int page, final int size, final String scrollId) {
        // The value from just(1) is never used. It only starts a chain that flatMap turns into the
        // API call, which subscribeOn places on an io thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<SearchUnitModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<SearchUnitModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.searchPage(mRef.get(), keyword, searchCount, page, size, scrollId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<SearchUnitModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<SearchUnitModel> model) throws Exception {
                        // A null response or null data is dropped silently, so the view gets
                        // neither onResultSearchPage nor onFailSearchPage for that request.
                        if (model != null && model.getData() != null)
                            mView.onResultSearchPage(model.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Network errors and exceptions thrown in apply arrive here on the main
                        // thread.
                        mView.onFailSearchPage(e);
                    }
                });
    }
}
