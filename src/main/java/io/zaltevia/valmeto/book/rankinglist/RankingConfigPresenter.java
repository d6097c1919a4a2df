/*
 * Fetches the ranking configuration and passes it to a weakly held view, using the same
 * io-then-main-thread chain as the book ranking request. A LoadingTransformer is added that takes
 * its context from the weakly held activity and asks for a loading dialog. Success is forwarded
 * only when the view is still alive and the data is non-null. Errors are forwarded only when the
 * view is alive. The subscription is handed to addDisposable.
 */
package io.zaltevia.valmeto.book.rankinglist;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class RankingConfigPresenter extends SkeletonBasePresenterImpl implements RankingConfigContract.RankingConfigPresenter {
    private WeakReference<AppCompatActivity> mRef;
    private WeakReference<RankingConfigContract.RankingConfigView> mView;

    public RankingConfigPresenter(RankingConfigContract.RankingConfigView view, AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    private void handleRankingConfigResponse(BaseJavaResponseModel<List<RankingConfigModel>> model) throws Exception {
        RankingConfigContract.RankingConfigView view = mView.get();
        // This tests the mRef field itself, which the constructor always sets; the activity it
        // refers to is not checked here.
        if (mRef == null || view == null || null == model.getData()) {
            return;
        }
        view.onResponseRankingConfigSuccess(model.getData());
    }

    private void handleRankingConfigError(Throwable throwable) throws Exception {
        // If the view has been collected, the error is dropped without further handling.
        if (mView != null && mView.get() != null) {
            mView.get().onResponseRankingConfigFailed(throwable);
        }
    }

    @Override
    public void onRequestRankingConfig() {
        // The value 1 only starts the chain; the API call in flatMap runs on the io thread chosen
        // just before it.
        Observable<Integer> observableSource = Observable.just(1);
        Disposable disposable = observableSource.observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<RankingConfigModel>>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<List<RankingConfigModel>>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getRankConfig();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<RankingConfigModel>>>() {
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        // Returning true asks the transformer to show a loading dialog for this
                        // request.
                        return true;
                    }
                })
                .subscribe(model -> handleRankingConfigResponse(model), throwable -> handleRankingConfigError(throwable));
        addDisposable(disposable);
    }
}
