/*
 * Groups app-wide background requests: device activation, the global app config, and uploading
 * completed-play records. The app config is sent with the locally stored data version; a different
 * version in the reply is saved to AppConfigManager, and the JSON config row is stored through
 * BaseLibApplication's DAO. Play-record upload reads completed records for the current user and
 * copies them with null ids set to 0. It then sends them once at a time, using ApiRequestManager
 * counters under the endpoint path as the key. If another upload was asked for while one was in
 * flight, it uploads again when the first finishes.
 */
package io.zaltevia.lib.basic.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.appconfig.bean.JavaConfigModel;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceHelper;
import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.manager.ApiRequestManager;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.lib.basic.api.ApiService;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.event.ContentShareEvent;
import io.zaltevia.lib.basic.service.UserService;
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

    /**
     * Weak, so mContext.get() can be null inside callbacks that run after the context is gone.
     */
    private WeakReference<Context> mContext;

    public CommonPresenter(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    @SuppressLint("CheckResult")
    public void onRequestActivateDevice() {
        // On success a flag is stored in AppConfigManager; errors are dropped by the empty
        // consumer, so a failed activation is simply tried again on a later call.
        Observable.just(1)
                //子线程请求网络
                .subscribeOn(Schedulers.io())
                .flatMap(integer -> ApiService.activateDevice())
                //主线程返回数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseJavaResponseModel -> AppConfigManager.getInstance().setConfig("KEY_SHORT_CHAIN_ACTIVATE_DEVICE", true), Functions.emptyConsumer());

    }

    /**
     * Returns a cold Observable: nothing is requested until the caller subscribes. It emits true
     * when the response carried data and false otherwise.
     */
    public Observable<Boolean> onRequestAppConfig() {
        //app全局配置
        return Observable.just(1)
                //子线程请求网络
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<JavaConfigModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<JavaConfigModel>> apply(@NonNull Integer integer) throws Exception {
                        // The stored data version (0 if none) is sent with the request, so the
                        // server can compare it with the current one.
                        return ApiService.getAppConfig(mContext.get(), AppConfigManager.getInstance().getLong("APP_JAVA_CONFIG_DATA_VERSION", 0L));
                    }
                })
                //主线程返回数据
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseJavaResponseModel<JavaConfigModel>, Boolean>() {
                    @Override
                    public Boolean apply(BaseJavaResponseModel<JavaConfigModel> model) throws Exception {
                        if (null != model && null != model.getData()){
                            // Config is written only when versions differ. For example, stored 5
                            // and received 5 skips the write; received 6 stores 6 and replaces the
                            // app Java config JSON in the Config row.
                            if ( AppConfigManager.getInstance().getLong("APP_JAVA_CONFIG_DATA_VERSION", 0L) != model.getData().dataVersion) {
                                AppConfigManager.getInstance().setConfig("APP_JAVA_CONFIG_DATA_VERSION", model.getData().dataVersion);
                                Config config = BaseLibApplication.getConfig();
                                config.setAppJavaConfig(new Gson().toJson(model.getData()));
                                BaseLibApplication.getConfigDaoHelper().addData(config);
                            }
                            // True means a usable response arrived, whether or not it changed
                            // anything.
                            return true;
                        }else{
                            return false;
                        }


                    }
                });
    }

    public void onRequestBatchAddPlayRecord() {
        // Zero ids and isSendSignal=false mean this overload never posts a ContentShareEvent; it
        // only uploads and updates counts.
        onRequestBatchAddPlayRecord(0, 0, 0, false, 0,0);
    }

    @SuppressLint("CheckResult")
    public void onRequestBatchAddPlayRecord(long bookid, long albumId, long fragmentId, boolean isSendSignal, int detailMediaState, int projectType) {
        // Both the record query and the later count lookup use the current user's uid, so
        // logged-out callers exit here.
        if (!UserService.getInstance().isLoggedIn()) {
            return;
        }

        final List<PlayRateTB> qbCompletePlayRateList = PlayRateTBDaoHelper.getInstance().getBookCompletePercent(UserService.getInstance().getUserBean().getUid());

        List<PlayRateTB> cacheList = new ArrayList<>();
        // Each DAO row is copied into a fresh PlayRateTB with null fragment, book, album and
        // program ids replaced by 0. The project type becomes a source value through
        // ProjectResourceHelper.
        for (int i = 0; i < qbCompletePlayRateList.size(); i++) {
            final PlayRateTB playRateTB = qbCompletePlayRateList.get(i);
            final PlayRateTB cache = new PlayRateTB();
            cache.setFragmentId(null == playRateTB.getFragmentId() ? 0 : playRateTB.getFragmentId());
            cache.setBookId(null == playRateTB.getBookId() ? 0 : playRateTB.getBookId());
            cache.setAlbumId(null == playRateTB.getAlbumId() ? 0 : playRateTB.getAlbumId());
            cache.setProgramId(null == playRateTB.getProgramId() ? 0 : playRateTB.getProgramId());
            cache.setResourceId(playRateTB.getResourceId());
            cache.setClassifyId(playRateTB.getClassifyId());
            cache.setCompletedCount(playRateTB.getCompletedCount());
            cache.setCreateTime(playRateTB.getCreateTime());
            cache.setSource(ProjectResourceHelper.getSourceByProjectType(playRateTB.getProjectType()));
            cacheList.add(cache);
        }
        List<Object> objects = new ArrayList<>();
        // Copied into a List<Object> because that is the type batchAddPlayRecord takes.
        objects.addAll(cacheList);
        Observable.just(objects)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> objects) throws Exception {
                        // If ApiRequestManager already has a request under this path key, the
                        // chain fails with an exception whose message is the path. The error
                        // consumer below recognises that message and ignores it.
                        if (ApiRequestManager.getInstance().hasSameRequest(getBatchAddPlayRecordObjects())) {
                            throw new Exception("/resources-system/playRecord/v100/batchInsertPlayHistory");
                        }
                    }
                })
                .flatMap(new Function<List<Object>, Observable<BaseJavaResponseModel<ContentShareModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<ContentShareModel>> apply(@NonNull List<Object> objects) throws Exception {
                        return ApiService.batchAddPlayRecord(mContext.get(), objects);
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<BaseJavaResponseModel<ContentShareModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseModel<ContentShareModel> response) throws Exception {
                        // The count is read for the given book id and project type. With
                        // isSendSignal true and a count above 0, the share data is posted along
                        // with the album and fragment ids, the media state and the project type.
                        int size = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(bookid, UserService.getInstance().getUserBean().getUid(),projectType);
                        if (isSendSignal && size > 0) {
                            if (null != response.getData()) {
                                EventBus.getDefault().post(new ContentShareEvent(response.getData(), albumId, fragmentId, detailMediaState, projectType));
                            }
                        }
                        // Counts are updated from the original DAO rows, not the copies, and only
                        // after the server accepted the batch.
                        PlayRateTBDaoHelper.getInstance().updatePlayCount(qbCompletePlayRateList);
                        //请求队列
                        if (ApiRequestManager.getInstance().decrementRequestCount(getBatchAddPlayRecordObjects()) > 0) {
                            ApiRequestManager.getInstance().resetRequestCount(getBatchAddPlayRecordObjects());
                            onRequestBatchAddPlayRecord();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // The duplicate-request exception skips crash reporting, counter changes
                        // and the toast.
                        if(!"/resources-system/playRecord/v100/batchInsertPlayHistory".equals(throwable.getMessage())){
                            CrashReport.postCatchedException(throwable);
                            //请求队列
                            if (ApiRequestManager.getInstance().decrementRequestCount(getBatchAddPlayRecordObjects()) > 0) {
                                ApiRequestManager.getInstance().resetRequestCount(getBatchAddPlayRecordObjects());
                                onRequestBatchAddPlayRecord();
                            } else {
                                // The error message is shown only when no queued request is left
                                // to retry.
                                ShowToast.Short(mContext.get(), throwable.getMessage());
                            }
                        }

                    }
                });


    }

    @NonNull
    private static Object[] getBatchAddPlayRecordObjects() {
        // The endpoint path is the sole key element for the ApiRequestManager counters used above.
        return new Object[]{"/resources-system/playRecord/v100/batchInsertPlayHistory"};
    }
}
