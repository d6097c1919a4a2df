/*
 * Loads one page of hot-recommended e-books and passes it to a HotRecommendListView. The request
 * is built on the io scheduler and switched back to the main thread. It is then wrapped by a
 * LoadingTransformer that gets its context and dialog flag from this presenter, and the resulting
 * subscription is handed to addDisposable from SkeletonBasePresenterImpl. Callbacks reach the view
 * only while the weakly held activity is alive and not finishing.
 */
package io.zaltevia.app.ebook.presenter;

import android.content.Context;

import io.zaltevia.app.ebook.activity.EbookBaseActivity;
import io.zaltevia.app.ebook.api.EBookApi;
import io.zaltevia.app.ebook.bean.HotRecommend;
import io.zaltevia.app.ebook.contract.HotRecommendListContract;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class HotRecommendListPresenter extends SkeletonBasePresenterImpl implements HotRecommendListContract.HotRecommendListPresenter {

    /**
     * Weak, so a pending request does not keep the activity alive; it is also the transformer's
     * context.
     */
    private WeakReference<EbookBaseActivity> mRef;
    private HotRecommendListContract.HotRecommendListView mView;

    public HotRecommendListPresenter(HotRecommendListContract.HotRecommendListView view, EbookBaseActivity activity) {
        mRef = new WeakReference<>(activity);
        this.mView = view;
    }

    @Override
    public void onRequestHotRecommendPage(int pageNo, int pageSize, boolean bShowLoadingDialog) {
        // pageNo and pageSize are passed to the API unchanged, with no range check here.
        addDisposable(Observable.just(1).observeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseModel<List<HotRecommend.EBookInfo>>>>() {
            @Override
            public Observable<BaseJavaResponseModel<List<HotRecommend.EBookInfo>>> apply(@NonNull Integer integer) throws Exception {
                return EBookApi.getHotRecommendPage(pageNo, pageSize);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<List<HotRecommend.EBookInfo>>>() {
                    @Override
                    public Context getContext() {
                        // Returns null once the activity has been collected.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return bShowLoadingDialog;
                    }
                })
                .subscribe(new Consumer<BaseJavaResponseModel<List<HotRecommend.EBookInfo>>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<List<HotRecommend.EBookInfo>> listBaseJavaResponseModel) throws Exception {
                        // Null responses are dropped; getData() goes to the view as returned.
                        if (mRef.get() != null && !mRef.get().isFinishing() && listBaseJavaResponseModel != null) {
                            mView.onResponseHotRecommendPageSuccess(listBaseJavaResponseModel.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures are reported under the same liveness check as success.
                        if (mRef.get() != null && !mRef.get().isFinishing()) {
                            mView.onResponseHotRecommendPageFailed(throwable);
                        }
                    }
                }));
    }
}
