/*
 * Fetches one page of knowledge courses for the fragment and reports the outcome back to it on the
 * main thread. onRequestUpDate picks the hot-module endpoint or the ordinary one and runs the call
 * on the IO scheduler. It turns each response or error into a call of onResultUpDate or
 * onResultUpDateFailure.
 */
package io.zaltevia.valmeto.knowledgemarket.knowledgemarketList;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import io.zaltevia.baselibrary.api.BaseJavaResponseArrayModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.bean.knowledge.KnowledgeCourseVo;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class KnowledgeMarketListFragmentPresenter implements IKnowledgeMarketListFragmentContract.IKnowledgeMarketListPresenter {

    private IKnowledgeMarketListFragmentContract.IKnowledgeMarketListFragmentView mView;
    /**
     * Recomputed on each successful response and passed to the view; it is true until the first
     * response arrives.
     */
    private boolean mCanLoadMore = true;

    public KnowledgeMarketListFragmentPresenter(IKnowledgeMarketListFragmentContract.IKnowledgeMarketListFragmentView mView) {
        this.mView = mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRequestUpDate(final int page, final int pageSize, final int categoryId, final int sortType,final boolean isHotModule) {
        // just(1) only starts the chain. subscribeOn moves the flatMap and the API call onto the
        // IO scheduler, and observeOn runs both consumers on the main thread, where the view's
        // callbacks touch widgets. CheckResult is suppressed because the returned Disposable is
        // not kept.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseArrayModel<KnowledgeCourseVo>>>() {
                    @Override
                    public Observable<BaseJavaResponseArrayModel<KnowledgeCourseVo>> apply(@NonNull Integer integer) throws Exception {
                        if (isHotModule) {
                            return AppJavaApi.getMarketInfoByCategoryType(categoryId, sortType, page, pageSize);
                        } else {
                            return AppJavaApi.getMarketInfoByType(categoryId, sortType, page, pageSize);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseArrayModel<KnowledgeCourseVo>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseArrayModel<KnowledgeCourseVo> response) throws Exception {
                        // A response counts as success only when it is non-null, its status equals
                        // "0000" and its data is non-null. Anything else becomes a failure
                        // carrying the server message, or the default load-failed text when that
                        // message is empty.
                        if (response != null && "0000".equals(response.getStatus()) && response.getData() != null) {
                            ArrayList<KnowledgeCourseVo> results = response.getData();
                            // A full page means more may follow. With pageSize 10, a page of 10
                            // results gives true and a page of 7 gives false.
                            mCanLoadMore = results.size() >= pageSize;
                            mView.onResultUpDate(results, mCanLoadMore);
                        } else {
                            String msg = "加载数据失败";
                            if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                                msg = response.getMsg();
                            }
                            mView.onResultUpDateFailure(new RuntimeException(msg));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network and parsing errors take the same failure path as a rejected
                        // response.
                        mView.onResultUpDateFailure(throwable);
                    }
                });

    }
}
