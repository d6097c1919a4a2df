/*
 * Sends one discussion comment and reports the outcome to a view. makeDiscussComment builds a
 * one-shot Rx chain that calls AppJavaApi on an IO thread and then switches to the main thread. It
 * passes non-null data to onMakeDiscussSuccess and everything else to onMakeDiscussFail. Both
 * paths first check a weak reference to the activity and drop the result if the activity is gone
 * or finishing.
 */
package io.zaltevia.valmeto.find.topic;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.DiscussInfoModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class TopicDiscussPresenter implements TopicDiscussContract.TopicDiscussPresenter {
    /**
     * Held weakly so that an in-flight request does not keep a closed activity alive; it is used
     * only for the liveness check.
     */
    private final WeakReference<SkeletonBaseActivity> mRef;
    private final TopicDiscussContract.TopicDiscussView mView;

    public TopicDiscussPresenter(TopicDiscussContract.TopicDiscussView view, SkeletonBaseActivity context) {
        this.mRef = new WeakReference<>(context);
        this.mView = view;
    }

    @Override
    public void makeDiscussComment(long topicId, String content, String repliedCommentId, String topicReplyId) {
        // just(1) only seeds the chain: the emission moves to Schedulers.io() and flatMap makes
        // the network call there, so the caller's thread does not block.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<DiscussInfoModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<DiscussInfoModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.makeDiscussComment(topicId, content, repliedCommentId, topicReplyId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<DiscussInfoModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<DiscussInfoModel> model) throws Exception {
                        // When the activity has been collected or is finishing, the result is
                        // dropped, so no dialog or toast targets a closing screen.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        if (model != null && model.getData() != null) {
                            mView.onMakeDiscussSuccess(model.getData());
                        } else {
                            // A null response or null data becomes a failure carrying a
                            // NullPointerException with a message, which the view shows like any
                            // other error.
                            mView.onMakeDiscussFail(new NullPointerException("回复失败"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        mView.onMakeDiscussFail(throwable);
                    }
                });
    }
}
