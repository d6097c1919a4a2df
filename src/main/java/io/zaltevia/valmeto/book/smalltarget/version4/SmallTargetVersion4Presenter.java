/*
 * Loads the version 4 task detail and draws cards, reshaping the task detail before it reaches the
 * view. Both public calls build a one-shot RxJava chain on the io scheduler and pass it through
 * LoadingTransformer with the Activity as context. They also register the subscription through
 * addDisposable from the base presenter. Task details first pass through processTaskDetail, which
 * derives listen progress, a reward notice, the number of cards still at zero and a reordered list
 * of read books. Results then go to the view's success or fail callbacks. The Activity and view
 * are held weakly, and each callback checks the view first.
 */
package io.zaltevia.valmeto.book.smalltarget.version4;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.baselibrary.base.mvp.SkeletonBasePresenterImpl;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.valmeto.api.ActivityCardBookInfoModel;
import io.zaltevia.valmeto.api.ActivityCardInfoModel;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.DrawCardInfoModel;
import io.zaltevia.valmeto.api.RewardNotifyInfoModel;
import io.zaltevia.valmeto.api.TaskDetailInfoModel;
import io.zaltevia.valmeto.api.TaskInfoModel;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.module.http.LoadingTransformer;
import io.zaltevia.lib.basic.service.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SmallTargetVersion4Presenter extends SkeletonBasePresenterImpl implements SmallTargetVersion4Contract.IPresenter {

    private WeakReference<AppCompatActivity> mRef;
    private WeakReference<SmallTargetVersion4Contract.IView> mView;

    public SmallTargetVersion4Presenter(SmallTargetVersion4Contract.IView view, AppCompatActivity activity) {
        mRef = new WeakReference<>(activity);
        mView = new WeakReference<>(view);
    }

    /**
     * A successful response with null data is still reported as a failure, as a
     * NullPointerException with a fixed message, so the success callback only ever receives
     * non-null data.
     */
    private void onDrawCardResult(BaseJavaResponseModel<DrawCardInfoModel> responseModelBaseJavaResponseModel) throws Exception {
        if (this.mView != null && this.mView.get() != null) {
            if (responseModelBaseJavaResponseModel.getData() != null) {
                mView.get().onDrawCardSuccess(responseModelBaseJavaResponseModel.getData());
            } else {
                mView.get().onDrawCardFail(new NullPointerException("无数据"));
            }
        }
    }

    private void onDrawCardError(Throwable throwable) throws Exception {
        if (this.mView != null && this.mView.get() != null) {
            mView.get().onDrawCardFail(throwable);
        }
    }

    /**
     * Runs inside map before observeOn and mutates the same response it returns; null data makes
     * handleData throw, which routes the request to onTaskDetailError instead of
     * onTaskDetailResult.
     */
    private BaseJavaResponseModel<TaskDetailInfoModel> processTaskDetail(BaseJavaResponseModel<TaskDetailInfoModel> responseModel) throws Exception {
        TaskDetailInfoModel model = responseModel.getData();
        handleData(model);
        return responseModel;
    }

    private void handleData(TaskDetailInfoModel model) {
        int listeningTaskCount = 0;
        List<TaskInfoModel> tasks = model.getTaskList1();
        if (tasks != null) {
            int bookTaskIndex = -1;
            for (int i = 0; i < tasks.size(); i++) {
                TaskInfoModel taskInfoModel = tasks.get(i);
                int status = taskInfoModel.getTaskStatus();
                // Tasks with status 3 or 4 count toward progress, and the last matching index is
                // kept; for example, statuses [3, 4, 1] give a count of 2 and index 1.
                if (status == 3 || status == 4) {
                    listeningTaskCount++;
                    bookTaskIndex = i;
                }
            }
            if (bookTaskIndex != -1) {
                RewardNotifyInfoModel notifyInfoModel = new RewardNotifyInfoModel();
                TaskInfoModel taskInfoModel = tasks.get(bookTaskIndex);
                notifyInfoModel.setTid(taskInfoModel.getTid());
                // Notify type is 2 when the chosen task is the final entry and 1 otherwise; index
                // 1 of 3 tasks gives type 1.
                boolean isLast = bookTaskIndex == tasks.size() - 1;
                notifyInfoModel.setNotifyType(isLast ? 2 : 1);
                notifyInfoModel.setRewardInfo(taskInfoModel.getMarketText());
                // The notice is marked for showing unless its tid equals the int stored in shared
                // preferences, so a stored tid suppresses the same notice.
                notifyInfoModel.setNeedShow(SharePreferencesUtil.getInstance().getInt(BlankJUtils.getApp(), "zaltevia_normal", "target_version4_reward_task_id") != notifyInfoModel.getTid());
                model.setRewardNotifyInfo(notifyInfoModel);
            }
            // Progress counts every status 3 or 4 task, not just the chosen one, and is set only
            // when the task list is non-null.
            model.setListenBookTaskProgress(listeningTaskCount);
        }
        List<ActivityCardInfoModel> cards = model.getCardList();
        if (cards != null) {
            int drawUnlockCount = 0;
            for (ActivityCardInfoModel cardInfoModel : cards) {
                // Cards with an amount of exactly zero go into differNum; for example, amounts [0,
                // 2, 0] give 2.
                if (cardInfoModel.getCardAmount() == 0) {
                    drawUnlockCount++;
                }
            }
            model.setDifferNum(drawUnlockCount);
        }
        List<ActivityCardBookInfoModel> bookList = model.getAlreadyReadBooks();
        // Reordering needs a logged-in user because play history is looked up by uid.
        if (bookList != null && !bookList.isEmpty() && UserService.getInstance().isLoggedIn()) {
            List<ActivityCardBookInfoModel> duplicateList = new ArrayList<>();
            List<ActivityCardBookInfoModel> localPlayList = new ArrayList<>();
            Long uid = UserService.getInstance().getUserBean().getUid();
            for (ActivityCardBookInfoModel cardBookInfoModel : bookList) {
                long bookId = cardBookInfoModel.getBookId();
                // Books with readTimes above zero are set aside; the rest get their play time from
                // the local play-rate table for this book and user.
                if (cardBookInfoModel.getReadTimes() > 0) {
                    duplicateList.add(cardBookInfoModel);
                } else {
                    int maxRate = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(bookId, uid, 0);
                    long playTime = PlayRateTBDaoHelper.getInstance().getUpdateTimeByBookId(bookId, uid, 0);
                    // Play time is copied only when the max play percent is positive, so books
                    // without local progress keep the play time they arrived with.
                    if (maxRate > 0) {
                        cardBookInfoModel.setPlayTime(playTime);
                    }
                    localPlayList.add(cardBookInfoModel);
                }
            }
            //sort
            Collections.sort(localPlayList, (book1, book2) -> Long.compare(book2.getPlayTime(), book1.getPlayTime()));  //降序
            // Final order is locally played books newest first, then previously read books with
            // the fewest reads first; for example, read counts 3 and 1 end up as 1 then 3.
            Collections.sort(duplicateList, (book1, book2) -> book1.getReadTimes() - book2.getReadTimes()); //升序
            localPlayList.addAll(duplicateList);
            // Replaces the server list, so the view only sees this order.
            model.setAlreadyReadBooks(localPlayList);
        }
    }

    /**
     * Mirrors onDrawCardResult: null data becomes a failure, and nothing is delivered if the view
     * has been collected.
     */
    private void onTaskDetailResult(BaseJavaResponseModel<TaskDetailInfoModel> responseModelBaseJavaResponseModel) throws Exception {
        if (this.mView != null && this.mView.get() != null) {
            if (responseModelBaseJavaResponseModel.getData() != null) {
                mView.get().onResponseTaskDetailSuccess(responseModelBaseJavaResponseModel.getData());
            } else {
                mView.get().onResponseTaskDetailFail(new NullPointerException("无数据"));
            }
        }
    }

    private void onTaskDetailError(Throwable throwable) throws Exception {
        if (this.mView != null && this.mView.get() != null) {
            mView.get().onResponseTaskDetailFail(throwable);
        }
    }

    @Override
    public void drawCard() {
        // Always requests the loading dialog; the flatMap ignores its seed value and calls
        // AppApi.drawCard once per subscription.
        addDisposable(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> AppApi.drawCard())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<DrawCardInfoModel>>() {
                    @Override
                    public Context getContext() {
                        // Returns null once the Activity has been collected.
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }
                })
                .subscribe(responseModelBaseJavaResponseModel -> onDrawCardResult(responseModelBaseJavaResponseModel), throwable -> onDrawCardError(throwable))
        );
    }

    @Override
    public void getTaskDetailInfo(boolean isShowLoading) {
        // Unlike drawCard, the loading dialog is requested only when isShowLoading is true.
        addDisposable(Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> AppApi.getTaskDetailInfo())
                .map(this::processTaskDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LoadingTransformer<BaseJavaResponseModel<TaskDetailInfoModel>>() {
                    @Override
                    public Context getContext() {
                        return mRef.get();
                    }

                    @Override
                    public boolean showLoadingDialog() {
                        return isShowLoading;
                    }
                })
                .subscribe(responseModelBaseJavaResponseModel -> onTaskDetailResult(responseModelBaseJavaResponseModel), throwable -> onTaskDetailError(throwable))
        );
    }

}
