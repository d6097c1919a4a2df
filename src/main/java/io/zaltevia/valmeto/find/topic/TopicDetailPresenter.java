/*
 * Runs the topic detail screen's network requests and a few in-place edits of its discussion
 * lists. Each request starts from Observable.just(1), moves to the io scheduler for the API call
 * in flatMap, and returns to the Android main thread before handling the response. Results go to
 * the TopicDetailView callbacks only while the weakly held activity is still referenced, and in
 * most handlers only while it is not finishing, so a closed screen gets no updates. The
 * inspector-status request reports straight to the activity instead of through the view. The
 * public helpers handleDiscussReplyList, packageReplyIds and the list overload of deleteReply make
 * no requests; they rewrite the caller's DiscussInfoModel lists directly.
 */
package io.zaltevia.valmeto.find.topic;

import android.text.TextUtils;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.DiscussCommentInfoModel;
import io.zaltevia.valmeto.api.DiscussInfoModel;
import io.zaltevia.valmeto.api.TopicDetailModel;
import io.zaltevia.valmeto.api.TopicDiscussInfoModel;
import io.zaltevia.valmeto.api.TopicShareInfoModel;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.BaseJavaPageResponseModel;
import io.zaltevia.lib.basic.model.InspectorResultData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class TopicDetailPresenter implements TopicDetailContract.TopicDetailPresenter {
    /**
     * Held weakly so a pending request does not keep a closed activity alive; it is used only to
     * test liveness and to reach the inspector callbacks.
     */
    private final WeakReference<TopicDetailActivity> mRef;
    /**
     * Held strongly and used for every callback except the inspector ones; the null checks below
     * guard against a null view passed to the constructor.
     */
    private final TopicDetailContract.TopicDetailView mView;

    public TopicDetailPresenter(TopicDetailContract.TopicDetailView view, TopicDetailActivity context) {
        mRef = new WeakReference<>(context);
        mView = view;
    }

    /**
     * 处理获取是否是审查员回调
     */
    private void handleInspectorStatus(BaseJavaResponseModel<InspectorResultData> inspectorStatusResult) throws Exception {
        // Unlike the other handlers, this one checks only that the activity is still referenced,
        // not whether it is finishing.
        if( mRef.get() != null ) {
            // Success needs both the status string "0000" and non-null data; any other status, or
            // "0000" with null data, is reported as a failure.
            if( "0000".equals(inspectorStatusResult.getStatus()) && inspectorStatusResult.getData() != null ){
                mRef.get().onGetInspectorStatusSuccess(inspectorStatusResult.getData());
            } else {
                // The server message is wrapped in a RuntimeException so that failures from the
                // response and failures from the stream reach the same callback.
                mRef.get().onGetInspectorStatusFail(new RuntimeException(inspectorStatusResult.getMsgWithFallback("")));
            }
        }
    }

    /**
     * Error path of onRequestGetInspectorStatus; the stack trace is printed even when the activity
     * is gone and no callback runs.
     */
    private void handleInspectorStatusError(Throwable throwable) throws Exception {
        if( mRef.get() != null ) {
            mRef.get().onGetInspectorStatusFail(throwable);
        }
        throwable.printStackTrace();
    }

    @Override
    public void changeTopicFollowStatus(long topicId,boolean follow){
        // observeOn(Schedulers.io()) placed after just(1) makes flatMap, and with it the API call,
        // run on an io thread; the second observeOn brings the result back to the main thread.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<Boolean>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<Boolean>> apply(Integer integer) throws Exception {
                        return AppJavaApi.changeTopicFollowStatus(topicId, follow);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<Boolean>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<Boolean> listBaseJavaResponseModel) throws Exception {
                        // Any emitted response counts as success here: the view gets the requested
                        // follow value and the response body is not read.
                        if(mRef.get() != null && !mRef.get().isFinishing() && mView != null) {
                            mView.onChangeFollowStatusResult(follow);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mRef.get() != null && !mRef.get().isFinishing() && mView != null) {
                            // Failures are shown only as a short toast with the exception's
                            // message; the view is not told, so it keeps its current follow state.
                            ToastUtils.showShort(throwable.getMessage());
                        }
                    }
                });

    }

    @Override
    public void deleteReply(String commonId,String topicReplyId) {
        // Network overload of deleteReply; the list overload further down removes the same item
        // locally once the view is told of success.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<Object>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<Object>> apply(Integer integer) throws Exception {
                        return AppJavaApi.deleteReply(commonId,topicReplyId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<Object>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<Object> listBaseJavaResponseModel) throws Exception {
                        if(mRef.get() != null && !mRef.get().isFinishing() && mView != null) {
                            // Passes back the commonId that was requested, so the view can find
                            // and remove that item, for example by calling the list overload of
                            // deleteReply.
                            mView.onDeleteReplySuccess(commonId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mRef.get() != null && !mRef.get().isFinishing() && throwable != null && mView != null) {
                            mView.onDeleteReplyFail(throwable);
                        }
                    }
                });

    }

    @Override
    public void getDiscussCommentList(long topicId,String discussId,String offsetId,int pageSize,String ids) {
        // offsetId and ids are sent as given; ids is expected in the comma-joined form that
        // packageReplyIds builds.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaPageResponseModel<List<DiscussCommentInfoModel>>>>() {
                    @Override
                    public ObservableSource<BaseJavaPageResponseModel<List<DiscussCommentInfoModel>>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getDiscussCommentList(topicId,discussId,offsetId,pageSize,ids);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaPageResponseModel<List<DiscussCommentInfoModel>>>() {
                    @Override
                    public void accept(BaseJavaPageResponseModel<List<DiscussCommentInfoModel>> listBaseJavaResponseModel) throws Exception {
                        if(mRef.get() != null && !mRef.get().isFinishing() && mView != null) {
                            // A response with null data is turned into a NullPointerException
                            // failure, so the view always gets exactly one of its two callbacks.
                            if (listBaseJavaResponseModel != null && listBaseJavaResponseModel.getData() != null) {
                                mView.onResultDiscussReplyListSuccess(listBaseJavaResponseModel.getData());
                            } else {
                                mView.onResultDiscussReplyListFail(new NullPointerException("没有数据"));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mRef.get() != null && !mRef.get().isFinishing() && throwable != null && mView != null) {
                            mView.onResultDiscussReplyListFail(throwable);
                        }
                    }
                });

    }

    @Override
    public void getTopicDetailInfo(long topicId) {
        // Loads the topic header; as with the other loaders, a null response or null data is
        // reported through the error callback rather than ignored.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<TopicDetailModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<TopicDetailModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getTopicDetail(topicId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<TopicDetailModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<TopicDetailModel> listBaseJavaResponseModel) throws Exception {
                        if(mRef.get() != null && !mRef.get().isFinishing() && mView != null) {
                            if (listBaseJavaResponseModel != null && listBaseJavaResponseModel.getData() != null) {
                                mView.onResultTopicDetailSuccess(listBaseJavaResponseModel.getData());
                            } else {
                                mView.onResultTopicDetailError(new NullPointerException("没有数据"));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mRef.get() != null && !mRef.get().isFinishing() && mView != null) {
                            mView.onResultTopicDetailError(throwable);
                        }
                    }
                });

    }

    @Override
    public void getTopicDiscussInfo(long topicId, int sortType, int pageNo, int pageSize, boolean isRefresh, boolean isRefreshByMakeDiscuss) {
        // isRefresh and isRefreshByMakeDiscuss are captured by the inner classes and handed back
        // unchanged on both success and failure.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<TopicDiscussInfoModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<TopicDiscussInfoModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getTopicDiscussInfo(topicId,sortType,pageNo,pageSize);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<TopicDiscussInfoModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<TopicDiscussInfoModel> listBaseJavaResponseModel) throws Exception {
                        if(mRef.get() != null && !mRef.get().isFinishing() && mView != null) {
                            if (listBaseJavaResponseModel != null && listBaseJavaResponseModel.getData() != null) {
                                mView.onResultTopicDiscussInfoSuccess(listBaseJavaResponseModel.getData(),isRefresh,isRefreshByMakeDiscuss);
                            } else {
                                // isRefresh is kept on failure too, so the view can tell a failed
                                // refresh from a failed next page.
                                mView.onResultTopicDiscussInfoFail(new NullPointerException("没有数据"),isRefresh);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(mRef.get() != null && !mRef.get().isFinishing() && throwable != null && mView != null) {
                            mView.onResultTopicDiscussInfoFail(throwable,isRefresh);
                        }
                    }
                });

    }

    @Override
    public void getTopicShareInfo(long topicId,boolean isAuto) {
        // isAuto marks a request the user did not start; it silences both failure toasts and is
        // handed back to the view on success.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<TopicShareInfoModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<TopicShareInfoModel>> apply(Integer integer) throws Exception {
                        return AppJavaApi.getTopicShareInfo(topicId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<TopicShareInfoModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<TopicShareInfoModel> listBaseJavaResponseModel) throws Exception {
                        if(mRef.get() != null && !mRef.get().isFinishing() && mView != null) {
                            if (listBaseJavaResponseModel != null && listBaseJavaResponseModel.getData() != null) {
                                mView.onGetTopicShareInfoSuccess(listBaseJavaResponseModel.getData(), isAuto);
                            } else {
                                // Null data with isAuto false shows a fixed retry toast, and
                                // nothing reaches the view; with isAuto true the failure is
                                // silent.
                                if (!isAuto) {
                                    ShowToast.Short(BaseLibApplication.getApplication(), "获取失败，请重新尝试");
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error handler does not check mView, since it only shows a toast
                        // through the application context.
                        if(mRef.get() != null && !mRef.get().isFinishing() && throwable != null && !isAuto) {
                            ShowToast.Short(BaseLibApplication.getApplication(), throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Splices a freshly loaded page of replies into the matching discussion of data1 and returns
     * that discussion's index, or -1 when nothing was changed.
     */
    public int handleDiscussReplyList(List<DiscussCommentInfoModel> data, List<DiscussInfoModel> data1) {
        // The target discussion is chosen from the first reply's topicReplyId, so data must not be
        // empty; an empty list throws IndexOutOfBoundsException here.
        String commentId = data.get(0).getTopicReplyId();
        for(int i = 0; i < data1.size(); i++) {
            DiscussInfoModel discussInfoModel = data1.get(i);
            // A match whose moreComments list is null or empty is skipped and the search goes on,
            // so such a discussion can never be returned.
            if(TextUtils.equals(commentId,discussInfoModel.getCommentId())) { //找到了那一项
                List<DiscussCommentInfoModel> discussCommentInfoModels = discussInfoModel.getMoreComments();
                if(discussCommentInfoModels != null && !discussCommentInfoModels.isEmpty()) {
                    // Keeps the old last entry at the end. For example, moreComments [r1, r2,
                    // tail] with data [n1, n2] becomes [r1, r2, n1, n2, tail].
                    DiscussCommentInfoModel tempCommentInfo = discussCommentInfoModels.get(discussCommentInfoModels.size() - 1); //之前的最后一项
                    discussCommentInfoModels.remove(tempCommentInfo);
                    discussCommentInfoModels.addAll(data);
                    discussCommentInfoModels.add(tempCommentInfo);
                    // The returned index lets the caller refresh just that row.
                    return i;
                }
            }
        }
        // -1 covers both "no discussion has this comment ID" and "the matching discussions had no
        // replies to splice into".
        return -1;

    }

    @Override
    public void makeDiscussOrReplyVote(String topicReplyId, String commentId, int type) {
        // Nothing is done with the result: both consumers are empty, so the view gets no callback
        // whether the vote succeeds or fails.
        Observable.just(1)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<Object>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<Object>> apply(Integer integer) throws Exception {
                        return AppJavaApi.makeDiscussOrReplyVote(topicReplyId, commentId, type);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<Object>>() {
                    // Left empty, so any response, whatever its status, is ignored.
                    @Override
                    public void accept(BaseJavaResponseModel<Object> listBaseJavaResponseModel) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onRequestGetInspectorStatus() {
        // Here the io thread comes from subscribeOn rather than observeOn; with just(1) as the
        // source, the API call in flatMap still runs on io.
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseModel<InspectorResultData>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseModel<InspectorResultData>> apply(Integer integer) throws Exception {
                        return ApiService.getInspectorStatus();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        inspectorStatusResult -> handleInspectorStatus(inspectorStatusResult),
                        throwable -> handleInspectorStatusError(throwable)
                );
    }

    /**
     * 将每个评论的replyIds装配上
     */
    public void packageReplyIds(List<DiscussInfoModel> data) {
        // Sets replyIds only on discussions that have replies; discussions with null or empty
        // moreComments keep their current replyIds.
        for(DiscussInfoModel discussInfoModel:data) {
            List<DiscussCommentInfoModel> discussCommentInfoModels = discussInfoModel.getMoreComments();
            // A fresh builder for each discussion keeps IDs from running on from one discussion
            // into the next.
            if(discussCommentInfoModels != null && !discussCommentInfoModels.isEmpty()){
                StringBuilder tempIds = new StringBuilder();
                for(int i = 0; i < discussCommentInfoModels.size(); i++) {
                    DiscussCommentInfoModel discussCommentInfoModel = discussCommentInfoModels.get(i);
                    if(discussCommentInfoModel != null) {
                        // The comma goes in before every ID except the first one added, so null
                        // entries leave no empty slot. For example, [c1, null, c2] gives "c1,c2".
                        if(tempIds.length() > 0) {
                            tempIds.append(",");
                        }
                        tempIds.append(discussCommentInfoModel.getCommentId());
                    }

                }
                // Overwrites any earlier value, so calling this again after the replies have
                // changed brings the string up to date.
                discussInfoModel.setReplyIds(tempIds.toString());
            }
        }
    }

    /**
     * 删除回复
     */
    public void deleteReply(String commonId, List<DiscussInfoModel> data) {
        // commonId may name either a top-level discussion or one of its replies; both levels are
        // searched in the same pass.
        for(DiscussInfoModel discussInfoModel:data) {
            if(TextUtils.equals(commonId,discussInfoModel.getCommentId())) { //删除讨论
                // Removing from the list being iterated is followed at once by break, so the
                // for-each loop never advances past the removal and no
                // ConcurrentModificationException is raised.
                data.remove(discussInfoModel);
                break;
            }else { //删除子回复
                // Reached for each discussion that does not match, so a reply is found in
                // whichever discussion holds it.
                List<DiscussCommentInfoModel> discussCommentInfoModels = discussInfoModel.getMoreComments();
                if(discussCommentInfoModels != null && !discussCommentInfoModels.isEmpty()){
                   for(DiscussCommentInfoModel discussCommentInfoModel:discussCommentInfoModels) {
                       if(TextUtils.equals(commonId,discussCommentInfoModel.getCommentId())) { //删除该回复
                           // Removes the matching reply and lowers the discussion's replyCount by
                           // one so the count still matches the list.
                           discussCommentInfoModels.remove(discussCommentInfoModel);
                           //总回复数减1
                           discussInfoModel.setReplyCount(discussInfoModel.getReplyCount() - 1);
                           // Ends only the inner loop, which is needed after the removal; the
                           // outer loop goes on through the remaining discussions without changing
                           // them.
                           break;
                       }
                   }
                }
            }
        }
    }
}
