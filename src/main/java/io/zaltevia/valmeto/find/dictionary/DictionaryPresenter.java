/*
 * Runs dictionary network calls on the io scheduler and reports back on the main thread: page
 * loads, like toggles, and play counts whose result is ignored. Page results reach the view only
 * while the weakly held activity is still reachable, and a first page without a resourceId is also
 * written to the cache. Like results go to the view without that reachability check, and
 * play-count failures are only logged.
 */
package io.zaltevia.valmeto.find.dictionary;

import androidx.fragment.app.FragmentActivity;

import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.DictionaryModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class DictionaryPresenter implements DictionaryContract.DictionaryPresenter {

    private final WeakReference<FragmentActivity> mRef;
    private final DictionaryContract.DictionaryView mView;

    public DictionaryPresenter(FragmentActivity activity, DictionaryContract.DictionaryView view) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }

    @Override
    public void onRequestDictionary(String classifyId, String resourceId, int pageSize, int pageNo) {
        // just(1) is only a trigger that defers building the API call to the io thread inside
        // flatMap.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<Integer, ObservableSource<BaseJavaResponseArrayModel<DictionaryModel>>>) integer ->
                        AppJavaApi.getDictionary(mRef.get(), pageSize, pageNo, classifyId, resourceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dictionaryModels -> {
                    if (mRef.get() != null) {
                        mView.onResultDictionarySuccess(dictionaryModels.getData());
                        // only the unfiltered first page is cached
                        if (pageNo == 1 && StringUtil.isNullOrEmpty(resourceId)){
                            // Written after the view callback, with the same list; for example
                            // pageNo 1 with no resourceId is cached, while pageNo 2 or any
                            // resourceId skips the cache.
                            CacheHelper.setCache(dictionaryModels.getData(), "CACHE_FIND_DICTIONARY",
                                    "TYPE_FIND_LIST");
                        }
                    }
                }, throwable -> {
                    if (mRef.get() != null) {
                        mView.onResultDictionaryFailed(throwable);
                    }
                });
    }

    @Override
    public void onRequestDictionaryClickLike(String resourceId, boolean isLike, int position) {
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap((Function<Integer, Observable<BaseJavaResponseModel>>) integer ->
                        AppJavaApi.userLike(mRef.get(), isLike, resourceId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<BaseJavaResponseModel>) baseJavaResponseModel -> {
                    // Any non-null response counts as success; its body is not inspected, and
                    // isLike and position are passed back as given.
                    if (baseJavaResponseModel != null) {
                        mView.onResultDictionaryClickLikeSuccess(isLike, position);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    // Unlike the page load, like errors reach the view without checking the
                    // activity reference.
                    mView.onResultDictionaryClickLikeFailed(throwable);
                });
    }

    private static final String TAG = "AudioServicePresenter:";

    @Override
    public void onRequestPlayCount(String mediaId) {
        // The emitted value and the captured mediaId are the same string, so apply ignores its
        // argument.
        Observable.just(mediaId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<BaseJavaResponseModel>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel> apply(String s) throws Exception {
                        return ApiService.setPlayCount(mRef.get(), mediaId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel>() {
                    @Override
                    public void accept(BaseJavaResponseModel listBaseJavaResponseModel) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are logged only and never reach the view.
                        LogUtil.e(TAG, throwable.getMessage());
                    }
                });
    }
}
