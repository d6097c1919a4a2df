/*
 * Runs the two feedback network calls off the main thread and passes each result to the view on
 * the main thread. Only a weak reference to the activity is kept, and it is used solely to drop
 * results once the activity is gone or finishing. A response with no data becomes a failure
 * callback carrying a message-less Throwable. A null response is dropped without any callback.
 */
package io.zaltevia.app.search.activity.explain;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.search.api.SearchApiService;
import io.zaltevia.app.search.model.SearchExplainFeedModel;
import io.zaltevia.app.search.model.SearchExplainResponseModel;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchExplainPresenter implements SearchExplainContract.SearchExplainPresenter {

    /**
     * Weak, so a pending request does not keep the activity alive. mView is held strongly, though.
     */
    private WeakReference<AppCompatActivity> mRef;
    private SearchExplainContract.SearchExplainView mView;

    public SearchExplainPresenter(AppCompatActivity activity, SearchExplainContract.SearchExplainView view) {
        this.mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestCommitExplain(final int messageClass, final String content, final List<String> annex, final String contact) {
        // Observable.just(1) is only a trigger. subscribeOn puts the flatMap, and with it the API
        // call, on the io scheduler. observeOn delivers both consumers on the main thread.
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<SearchExplainResponseModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<SearchExplainResponseModel>> apply(@NonNull Integer integer) throws Exception {
                        return SearchApiService.commitExplain(messageClass, content, annex, contact);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<SearchExplainResponseModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseModel<SearchExplainResponseModel> value) throws Exception {
                // If the activity is gone or finishing, or the response is null, the result is
                // dropped and the view gets no callback. Missing data is reported as a failure.
                if (mRef.get() == null || value == null || mRef.get().isFinishing()) return;
                if (value.getData() != null) {
                    mView.onResponseCommitExplain(value.getData().isResult());
                } else {
                    mView.onFailCommitExplain(new Throwable());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Errors are also dropped once the activity is gone or finishing. Otherwise the
                // throwable goes to the view, which shows its message.
                if (mRef.get() == null || mRef.get().isFinishing()) return;
                mView.onFailCommitExplain(throwable);
            }
        });
    }

    @Override
    public void onRequestFeedBacks() {
        Observable.just(1).subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<SearchExplainFeedModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<SearchExplainFeedModel>> apply(@NonNull Integer integer) throws Exception {
                        return SearchApiService.getFeedBacks();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseModel<SearchExplainFeedModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseModel<SearchExplainFeedModel> value) throws Exception {
                // Same guards as the commit path: a null response or a dead or finishing activity
                // produces no callback, and missing data becomes onFailFeedBack.
                if (mRef.get() == null || value == null || mRef.get().isFinishing()) return;
                if (value.getData() != null) {
                    mView.onResponseFeedBack(value.getData());
                } else {
                    mView.onFailFeedBack(new Throwable());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (mRef.get() == null || mRef.get().isFinishing()) return;
                // In the activity, this failure hides the reason list.
                mView.onFailFeedBack(throwable);
            }
        });
    }
}
