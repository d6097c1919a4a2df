/*
 * Submits an explain report and loads feedback data through SearchApiService, then hands the
 * results to the view on the main thread. Each request runs the same pipeline: a one-item trigger
 * on the io scheduler is flat-mapped into the API call, and the callbacks then switch to the main
 * thread. A result reaches the view only while the activity is still alive and not finishing. A
 * response with null data is reported to the view as a failure.
 */
package io.zaltevia.valmeto.search.explain;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.app.search.api.SearchApiService;
import io.zaltevia.app.search.model.SearchExplainResponseModel;
import io.zaltevia.app.search.model.SearchExplainFeedModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchExplainPresenter  implements SearchExplainContract.SearchExplainPresenter{

    /**
     * Held weakly so a pending request does not keep the activity alive, and checked before every
     * view callback as a liveness test.
     */
    private WeakReference<AppCompatActivity> mRef;
    private SearchExplainContract.SearchExplainView mView;

    public SearchExplainPresenter(AppCompatActivity activity, SearchExplainContract.SearchExplainView view) {
        mRef = new WeakReference<>(activity);
        mView = view;
    }


    @Override
    public void onRequestCommitExplain(final int type, final String content, final List<String> pictures, final String contact) {
        // Observable.just(1) only starts the chain, and its value is ignored. Because of
        // subscribeOn, the API observable is created and subscribed on an io thread.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<SearchExplainResponseModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<SearchExplainResponseModel>> apply(@NonNull Integer integer) throws Exception {
                return SearchApiService.commitExplain(type, content, pictures, contact);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<SearchExplainResponseModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseModel<SearchExplainResponseModel> model) throws Exception {
                // A null model, or an activity that is gone or finishing, drops the result
                // silently, so neither success nor failure is delivered.
                if (model != null && mRef.get() != null && !mRef.get().isFinishing()) {
                    if (model.getData() != null) {
                        mView.onResponseCommitExplain(model.getData().isResult());
                    }else{
                        // Missing data is turned into a failure carrying a bare Throwable with no
                        // message, so the view cannot tell it apart by its text.
                        mView.onFailCommitExplain(new Throwable());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Errors are dropped under the same liveness rule as successes.
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onFailCommitExplain(throwable);
                }
            }
        });
    }

    @Override
    public void onRequestFeedBacks() {
        // Uses the same pipeline and liveness rules as onRequestCommitExplain, but passes the
        // whole data object to the view.
        Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<SearchExplainFeedModel>>>() {
            @Override
            public Observable<BaseJavaResponseModel<SearchExplainFeedModel>> apply(@NonNull Integer integer) throws Exception {
                return SearchApiService.getFeedBacks();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<SearchExplainFeedModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseModel<SearchExplainFeedModel> model) throws Exception {
                if (model != null && mRef.get() != null && !mRef.get().isFinishing()) {
                    if (model.getData() != null) {
                        mView.onResponseFeedBack(model.getData());
                    }else{
                        mView.onFailFeedBack(new Throwable());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (mRef.get() != null && !mRef.get().isFinishing()) {
                    mView.onFailFeedBack(throwable);
                }
            }
        });

    }
}
