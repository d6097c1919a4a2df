/*
 * Presenter that performs topic-circle network requests for a view, keeping only a weak reference
 * to the hosting activity. Each public method wraps its request in an Observable whose API call is
 * made on an RxJava io thread, then moves results to the Android main thread and hands them to the
 * view. A result reaches the view only while the activity is still referenced and not finishing,
 * and the view is not null.
 */
package io.zaltevia.valmeto.find.topic;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.TopicCircleInfoModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class TopicCirclePresenter implements TopicCircleContract.TopicCirclePresenter {

    /**
     * Held weakly so an in-flight request does not keep the activity from being garbage collected;
     * a cleared reference silently drops the result.
     */
    private final WeakReference<SkeletonBaseActivity> mRef;
    private final TopicCircleContract.TopicCircleView mView;

    public TopicCirclePresenter(TopicCircleContract.TopicCircleView mView, SkeletonBaseActivity activity) {
        this.mRef = new WeakReference<>(activity);
        this.mView = mView;
    }

    /**
     * Asks the server to join or leave the circle and tells the view the outcome.
     */
    @Override
    public void changeCircleJoinStatus(final long topicSectionId, final boolean join) {

        // The single dummy item only starts the chain, so the following observeOn moves the API
        // call into the io scheduler.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<Object>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<Object>> apply(Integer integer) throws Exception {
                        return AppJavaApi.changeCircleJoinStatus(topicSectionId,join);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<Object>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<Object> objectBaseModel) throws Exception {

                        // Each callback repeats this guard, because the activity may have been
                        // collected or finished while the request was running.
                        if (mRef.get() != null
                                && !mRef.get().isFinishing()
                                && mView != null) {

                            // Success is reported for any emitted response without inspecting its
                            // contents, with a join or leave message chosen by the join flag.
                            mView.onResultChangeCircleJoinStatus(true, join ? "加入成功" : "退出成功");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() != null
                                && !mRef.get().isFinishing()
                                && mView != null) {
                            // The throwable's message may be null, so the view must accept a null
                            // text.
                            mView.onResultChangeCircleJoinStatus(false, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the circle's details and hands them to the view, or reports failure.
     */
    @Override
    public void getTopicCircleInfo(final long topicSectionId) {

        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<TopicCircleInfoModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<TopicCircleInfoModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getTopicCircleInfo(topicSectionId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<TopicCircleInfoModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<TopicCircleInfoModel> topicCircleInfoModelBaseModel) throws Exception {

                        if (mRef.get() != null
                                && !mRef.get().isFinishing()
                                && mView != null) {
                            // A response that arrives with no data is reported through the failure
                            // callback rather than the success one.
                            if (topicCircleInfoModelBaseModel != null
                                    && topicCircleInfoModelBaseModel.getData() != null) {

                                mView.onResultCircleInfoSuccess(topicCircleInfoModelBaseModel.getData());
                            } else {
                                // Wrapping the empty case in an exception lets the view handle it
                                // exactly like a request error.
                                mView.onResultCircleInfoFail(new NullPointerException("无数据"));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() != null
                                && !mRef.get().isFinishing()
                                && mView != null) {
                            mView.onResultCircleInfoFail(throwable);
                        }
                    }
                });
    }
}
