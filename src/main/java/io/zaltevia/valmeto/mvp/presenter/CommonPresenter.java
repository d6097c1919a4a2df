/*
 * Runs three background jobs for the app: it fetches the remote app config and caches it when its
 * data version changes, it fetches and saves Feifan beta info, and it uploads the logged-in user's
 * locally stored play-completion records. Each job starts on an RxJava io thread and passes the
 * weakly held context to the API call. The upload job registers under the endpoint path as a key
 * in ApiRequestManager. An upload that finds a request already pending under that key is dropped.
 * When an upload finishes, the decremented count for the key decides whether a fresh upload with
 * default arguments follows.
 */
package io.zaltevia.valmeto.mvp.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.api.BaseJavaResponseModel;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.activity.feifan.FeifanOpenBetaHelper;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.ContentShareModel;
import io.zaltevia.valmeto.api.JavaConfigModel;
import io.zaltevia.valmeto.api.feifan.FeifanApi;
import io.zaltevia.valmeto.api.feifan.FeifanBetaInfoModel;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.valmeto.event.ContentShareEvent;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;
import io.zaltevia.valmeto.service.ApiRequestManager;
import io.zaltevia.valmeto.service.user.UserService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonPresenter {

    public CommonPresenter(Context context)
    {
        // Holding the context weakly keeps this presenter from keeping it alive. mContext.get()
        // may therefore return null, and that value is passed straight to the API calls.
        mContext = new WeakReference<>(context);
    }

    private WeakReference<Context> mContext;

    /**
     * Returns a cold Observable, so nothing is requested until the caller subscribes. It emits
     * true whenever the response carries data, whether or not the version changed, and false when
     * the response or its data is null. Request errors go to the subscriber.
     */
    public Observable<Boolean> onRequestAppConfig() {

        return Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<JavaConfigModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<JavaConfigModel>> apply(@NonNull Integer integer) throws Exception {
                        // The locally stored data version is sent with the request, or 0 when none
                        // has ever been saved.
                        return AppJavaApi.getAppConfig(mContext.get(),
                                AppConfigManager.getInstance().getLong("APP_JAVA_CONFIG_DATA_VERSION", 0L));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseJavaResponseModel<JavaConfigModel>, Boolean>() {
                    @Override
                    public Boolean apply(BaseJavaResponseModel<JavaConfigModel> model) throws Exception {
                        if (model == null || model.getData() == null)
                        {
                            return false;
                        }
                        // The cache is written only when the versions differ. For example, with a
                        // stored version of 3 and a response version of 4, the version 4 is saved
                        // and the whole data object is serialized with Gson into the Config row.
                        // Equal versions leave both untouched. This runs on the main thread
                        // because of the preceding observeOn.
                        if (AppConfigManager.getInstance().getLong("APP_JAVA_CONFIG_DATA_VERSION", 0L) != model.getData().dataVersion)
                        {
                            AppConfigManager.getInstance().setConfig("APP_JAVA_CONFIG_DATA_VERSION", model.getData().dataVersion);
                            Config config = MainApplication.getConfig();
                            config.setAppJavaConfig(new Gson().toJson(model.getData()));
                            MainApplication.getConfigDaoHelper().addData(config);
                        }

                        return true;
                    }
                });
    }

    /**
     * 添加播放记录到服务器中
     */
    public void onRequestBatchAddPlayRecord() {
        // bookId 0 and isPush false mean the share event is never posted. A call through here only
        // uploads the records and marks them reported.
        onRequestBatchAddPlayRecord(0, 0, 0, false, 0,0);
    }


    /**
     * 请求飞帆测试资格
     */
    public void onRequestFeifanBetaInfo(boolean isCheckApplyStatus) {
        // 如果数据库中存在飞帆的信息，并且该信息存在，则跳过请求
        if (isCheckApplyStatus) {
            // When isCheckApplyStatus is true, a cached "DATA_507" row with non-empty data ends
            // the method without a request. When it is false, the request is always made.
            Json json = JsonDaoHelper.getInstance().getDataById("DATA_507");

            if (json != null && StringUtil.isNotEmpty(json.getData())) {
                return;
            }
        }

        // Fire-and-forget: Functions.emptyConsumer swallows any request error without a toast or
        // report.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<FeifanBetaInfoModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<FeifanBetaInfoModel>> apply(@NonNull Integer integer) throws Exception {
                        return FeifanApi.getBetaInfo(mContext.get());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseModel<FeifanBetaInfoModel>>() {
                    @Override
                    public void accept(BaseJavaResponseModel<FeifanBetaInfoModel> feifanBetaInfoAppJavaBusinessResponseModel) throws Exception {
                        if (feifanBetaInfoAppJavaBusinessResponseModel.getData() != null) {
                            // Only a response with non-null data is handed to FeifanOpenBetaHelper
                            // for saving.
                            FeifanOpenBetaHelper.saveBetaInfo(feifanBetaInfoAppJavaBusinessResponseModel.getData());
                        }
                    }
                }, Functions.emptyConsumer());

    }

    /**
     * 批量添加播放记录到服务器中
     */
    public void onRequestBatchAddPlayRecord(final long bookId, final long albumId, final long fragmentId, final boolean isPush, final int currPlayState,final int projectType) {

        //未登录，直接不让调用这个接口
        if(!UserService.getInstance().isLoggedIn()) {
            // Logged-out users get no upload at all, and ApiRequestManager is never touched on
            // this path.
            return;
        }

        List<Object> playRateTBs = new ArrayList<>();
        // The source list is final because the success callback passes this same list to
        // updatePlayCount, marking exactly these rows as reported.
        final List<PlayRateTB> qbCompletePlayRateList = PlayRateTBDaoHelper.getInstance().getBookCompletePercent(UserService.getInstance().getUserBean().getUid());
        for (int i = 0; i < qbCompletePlayRateList.size(); i++) {

            PlayRateTB item = qbCompletePlayRateList.get(i);
            PlayRateTB playRateTB = new PlayRateTB();
            // The four id fields turn null into 0. Resource id, classify id, count and create time
            // are copied as they are. Source is derived from the row's project type by
            // ProjectResourceHelper.
            playRateTB.setFragmentId(item.getFragmentId() == null ? 0 : item.getFragmentId());
            playRateTB.setBookId(item.getBookId() == null ? 0 : item.getBookId());
            playRateTB.setAlbumId(item.getAlbumId() == null ? 0 : item.getAlbumId());
            playRateTB.setProgramId(item.getProgramId() == null ? 0 : item.getProgramId());
            playRateTB.setResourceId(item.getResourceId());
            playRateTB.setClassifyId(item.getClassifyId());
            playRateTB.setCompletedCount(item.getCompletedCount());
            playRateTB.setCreateTime(item.getCreateTime());
            playRateTB.setSource(ProjectResourceHelper.getSourceByProjectType(item.getProjectType()));
            playRateTBs.add(playRateTB);
        }

        // The copy is the list that is both emitted and captured by the flatMap below, so the
        // request sends this object.
        final List<Object> playRateTbs = new ArrayList<Object>();
        playRateTbs.addAll(playRateTBs);

        Observable.just(playRateTbs)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> playRateTBS) throws Exception {
                        // If a request under the endpoint key is already pending, an exception is
                        // thrown whose message is the endpoint path. The error consumer recognizes
                        // that exact message and ignores it, so the duplicate ends with no report,
                        // toast or count change.
                        if(ApiRequestManager.getInstance().hasSameRequest(getBatchAddPlayRecordObjects())) {
                            throw new Exception("/resources-system/playRecord/v100/batchInsertPlayHistory");
                        }
                    }
                })
                .flatMap(new Function<List<Object>, Observable<BaseJavaResponseModel<ContentShareModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<ContentShareModel>> apply(@NonNull List<Object> playRateTBS) throws Exception {


                        return AppJavaApi.batchAddPlayRecord(mContext.get(), playRateTbs);


                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<BaseJavaResponseModel<ContentShareModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<ContentShareModel> shareModelBaseJavaResponseModel) throws Exception {
                        //判断是否走分享
                        int playCount = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(bookId,UserService.getInstance().getUserBean().getUid(),projectType);
                        // A ContentShareEvent is posted only when three things hold: isPush is
                        // set, the book has a play count above 0 for this uid and projectType, and
                        // the response carries data.
                        if (isPush && playCount > 0 && shareModelBaseJavaResponseModel.getData() != null) {

                            EventBus.getDefault().post(new ContentShareEvent(shareModelBaseJavaResponseModel.getData(), albumId, fragmentId, currPlayState,projectType));
                        }

                        //修改上报状态
                        PlayRateTBDaoHelper.getInstance().updatePlayCount(qbCompletePlayRateList);
                        // When the decremented count is still above 0, the count is reset and a
                        // new default upload starts, picking up whatever records are unreported by
                        // then. A result of 0 or less ends the chain.
                        if(ApiRequestManager.getInstance().decrementRequestCount(getBatchAddPlayRecordObjects()) > 0) {

                            //重置请求次数
                            ApiRequestManager.getInstance().resetRequestCount(getBatchAddPlayRecordObjects());
                            onRequestBatchAddPlayRecord();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  throws Exception {
                        // Real failures are sent to Bugly through CrashReport. They then follow
                        // the same decrement-and-rerun rule as success. Only when no rerun happens
                        // is the error message shown as a toast.
                        if(!"/resources-system/playRecord/v100/batchInsertPlayHistory".equals(throwable.getMessage())) {
                            CrashReport.postCatchedException(throwable);
                            if(ApiRequestManager.getInstance().decrementRequestCount(getBatchAddPlayRecordObjects())>0) {

                                //重置请求次数
                                ApiRequestManager.getInstance().resetRequestCount(getBatchAddPlayRecordObjects());
                                onRequestBatchAddPlayRecord();

                            }else {
                                ShowToast.Short(mContext.get(), throwable.getMessage());
                            }

                        }
                    }
                });
    }

    /**
     * Returns a new one-element array holding the endpoint path on each call, used as the
     * ApiRequestManager key. The same string is the duplicate marker message thrown and compared
     * above, so all three must stay identical.
     */
    @NonNull
    private static Object[] getBatchAddPlayRecordObjects() {
        return new Object[]{"/resources-system/playRecord/v100/batchInsertPlayHistory"};
    }
}
