/*
 * Loads one page of knowledge courses for a market list and tells the view whether more pages
 * remain. The single request method chooses between two list endpoints and fetches on an io
 * thread. It can show a loading dialog through LoadingTransformer and delivers the page on the
 * main thread. The subscription is handed to addDisposable from the base presenter.
 */
package io.zaltevia.app.program.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import io.zaltevia.app.program.api.ProgramApiService;
import io.zaltevia.app.program.contract.IKnowledgeMarketListFragmentContract;
import io.zaltevia.app.program.expose.entity.KnowledgeCourseVo;
import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @description 市场列表
 */
public class KnowledgeMarketListFragmentPresenter extends SkeletonBasePresenterImpl implements IKnowledgeMarketListFragmentContract.IKnowledgeMarketListPresenter {

    private IKnowledgeMarketListFragmentContract.IKnowledgeMarketListFragmentView mView;
    private WeakReference<SkeletonBaseActivity> mRef;
    /**
     * Last computed has-more flag. Only successful responses write it, and each new value is also
     * passed to the view.
     */
    private boolean mCanLoadMore = true;

    public KnowledgeMarketListFragmentPresenter(IKnowledgeMarketListFragmentContract.IKnowledgeMarketListFragmentView mView, SkeletonBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestUpDate(final int page, final int pageSize, final int categoryId, final int sortType, final boolean isHotModule, final boolean showLoadingDialog) {
        addDisposable(Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<KnowledgeCourseVo>>>() {
            @Override
            public Observable<BaseJavaResponseArrayModel<KnowledgeCourseVo>> apply(@NonNull Integer integer) throws Exception {
                // isHotModule picks the category-type endpoint, otherwise the type endpoint. Both
                // take the same category, sort and paging arguments.
                return isHotModule ?
                        ProgramApiService.getMarketInfoByCategoryType(categoryId, sortType, page, pageSize) :
                        ProgramApiService.getMarketInfoByType(categoryId, sortType, page, pageSize);
            }
        }).observeOn(AndroidSchedulers.mainThread()).compose(new LoadingTransformer<BaseJavaResponseArrayModel<KnowledgeCourseVo>>() {
            @Override
            public Context getContext() {
                // The transformer receives the activity and the caller's flag, which decide
                // whether a dialog is shown.
                return mRef.get();
            }

            @Override
            public boolean showLoadingDialog() {
                return showLoadingDialog;
            }
        }).subscribe(new Consumer<BaseJavaResponseArrayModel<KnowledgeCourseVo>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseArrayModel<KnowledgeCourseVo> response) throws Exception {
                // A response counts as a success only with status "0000" and non-null data.
                // Anything else, including a null response, goes to the failure callback with the
                // server message, or with the default text when that message is empty.
                if (response != null && "0000".equals(response.getStatus()) && response.getData() != null) {
                    ArrayList<KnowledgeCourseVo> models = response.getData();
                    // A full page means more may follow. With pageSize 20, 20 items give true and
                    // 7 items give false. A last page that is exactly full still reports true.
                    mCanLoadMore = models.size() >= pageSize;
                    mView.onResultUpDate(models, mCanLoadMore, page);
                } else {
                    mView.onResultUpDateFailure(new RuntimeException(response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "加载数据失败"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // Network and parsing errors reach the view through the same failure callback as
                // bad statuses.
                mView.onResultUpDateFailure(throwable);
            }
        }));
    }
}
