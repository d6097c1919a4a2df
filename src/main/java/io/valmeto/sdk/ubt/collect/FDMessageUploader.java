/*
 * Batches locally stored behaviour records and sends them to a server on a one-second timer, then
 * adjusts its own pacing from the server's reply. The constructor starts a low-priority
 * HandlerThread whose handler reschedules message 0 every second. On each tick, in the process
 * whose name matches the package name, checkAndUploadData uses the record count, a tick counter
 * and the config's exception flag to decide whether to read up to maxSize records. If it does, it
 * joins them into a JSON array and hands them to uploadDataByOkHttp. That method posts the array
 * on an RxJava io thread and, from the reply, deletes the sent rows and writes interval, max size,
 * exception state and server time into FDConfig, which later ticks read. The static sUploading
 * flag and isCheckRequest hold off a new batch while one is being built or sent.
 */
package io.valmeto.sdk.ubt.collect;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import io.valmeto.sdk.ubt.api.FDUBTApi;
import io.valmeto.sdk.ubt.api.TagAPI;
import io.valmeto.sdk.ubt.db.DBAdapter;
import io.valmeto.sdk.ubt.db.bean.format.UBTRecordInfoOutputBean;
import io.valmeto.sdk.ubt.http.HttpService;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FDMessageUploader {

    /**
     * Compared against the package name in handleMessage so ticks only do work in the main
     * process; stays null when the ActivityManager lookup finds no entry for this pid.
     */
    private String processName = "";

    private FDConfig mGConfig;
    /**
     * Set while checkAndUploadData is building a batch; read and written from the handler thread.
     */
    private boolean isCheckRequest = false;
    /**
     * Static and volatile because uploadDataByOkHttp sets it on the caller's thread and the RxJava
     * io callbacks clear it, while the handler thread reads it on every tick.
     */
    private static volatile boolean sUploading = false;

    private Handler mHandler;

    /**
     * getFullType falls back to the given type itself when this map has no entry for it.
     */
    private Map<String, String> fullEventTypeMap = new HashMap<>();

    public FDMessageUploader(Context context) {
        processName = getProcessName(context);
        // Checks and database reads run on this dedicated low-priority thread, off the thread that
        // constructs the uploader.
        HandlerThread thread = new HandlerThread("FDLib.FDMessageUploader", Thread.MIN_PRIORITY);
        thread.start();
        mHandler = new MessageUploaderHandler(thread.getLooper());
        // Posted before the first tick message, so the handler queue runs it first and HttpService
        // holds the default SSL factory before the first check.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                HttpService.sSystemDefaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            }
        });
        mGConfig = FDConfig.getInstance();
        // Message 0 starts the one-second check loop in handleMessage.
        mHandler.obtainMessage(0).sendToTarget();
    }

    private FDState getAPPState() {
        return FDState.getInstance();
    }

    private String getFullType(String eventType) {
        String result = fullEventTypeMap.get(eventType);
        return result != null ? result : eventType;
    }

    /**
     * Matches this process's pid against the running processes; returns null when the list is
     * unavailable or has no entry for the pid, in which case handleMessage never matches the
     * package name and no check runs.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();

        if (processInfoList == null) {
            return null;
        }

        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == myPid) {
                return processInfo.processName;
            }
        }

        return null;
    }


    /**
     * Sends data as a JSON body through FDUBTApi.savefile on an RxJava io thread; sUploading is
     * set here before subscribing and cleared in both the success and error callbacks.
     */
    public static void uploadDataByOkHttp(final String data, final ArrayList<UBTRecordInfoOutputBean> outputBeans) {
        sUploading = true;
        // The "1" only starts the chain; flatMap ignores it and returns the request observable.
        Observable.just("1").observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {

                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                        RequestBody body = RequestBody.create(JSON, data);
                        return FDUBTApi.savefile
                                (FDState.getInstance().getGlobalContext(),body);
                    }
                }).observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // An empty reply leaves the rows in the database and the config untouched,
                        // and only clears sUploading.
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject json = new JSONObject(s);
                            if (json.has("status")) {
                                String status = json.getString("status");
                                // Both status codes count as success, and the exact beans that
                                // were sent are deleted.
                                if ("0000".equals(status) || "9999".equals(status)) {// 正常处理状态

                                    //upload data to server success, then delete from db
                                    DBAdapter.getsInstance().delUBTRecordListData(outputBeans);

                                    // A success ends the exception state even without an
                                    // interval field, and the interval goes back to the default.
                                    if (FDConfig.getInstance().isHasUploadExcetion()) {
                                        FDConfig.getInstance().setHasUploadExcetion(false);
                                        FDConfig.getInstance().setUploadInterval(FDConstants.UPLOAD_INTERVAL);
                                    }
                                    // config 配置信息
                                    if (json.has("interval")) {
                                        // A value of 0 or less becomes 5, so -3 gives 5 and 30
                                        // gives one batch per 30 ticks when the table is below
                                        // maxSize.
                                        long interval = json.getLong("interval");
                                        interval = interval <= 0 ? 5L : interval;
                                        // reset the upload interval
                                        FDConfig.getInstance().setUploadInterval(interval);
                                    }
                                } else {
                                    // Any other status keeps the rows and switches to exception
                                    // mode, where checkAndUploadData uploads only on the interval
                                    // and ignores the size trigger.
                                    FDConfig.getInstance().setHasUploadExcetion(true);
                                    FDConfig.getInstance().setUploadInterval(FDConfig.UPLOAD_EXCETION_SIZE);
                                }
                            } else {
                                // A reply without a status keeps the rows, turns the exception
                                // flag off and sets the interval to the exception value.
                                FDConfig.getInstance().setHasUploadExcetion(false);
                                FDConfig.getInstance().setUploadInterval(FDConfig.UPLOAD_EXCETION_SIZE);
                            }
                            if (json.has("systemTime")) {
                                // The server time is stored together with the local time at
                                // receipt.
                                long sysTime = json.getLong("systemTime");
                                FDConfig.getInstance().setSystemTime(sysTime);
                                FDConfig.getInstance().setLocalTime(System.currentTimeMillis());
                            }
                            if (json.has("maxrecored")) {
                                int maxrecored = json.getInt("maxrecored");
                                // A value of 0 or less becomes 100, the same default
                                // checkAndUploadData applies.
                                maxrecored = maxrecored <= 0 ? 100 : maxrecored;
                                FDConfig.getInstance().setMaxUploadSize(maxrecored);
                            }
                        }
                        // Cleared after the config is written, so the next tick that passes the
                        // sUploading check sees the new interval and size.
                        sUploading = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the request keeps the rows, enters exception mode and
                        // switches to the exception interval.
                        sUploading = false;
                        FDConfig.getInstance().setHasUploadExcetion(true);
                        //如果访问失败,重置异常的上传时间间隔
                        FDConfig.getInstance().setUploadInterval(FDConfig.UPLOAD_EXCETION_SIZE);
                        LUtils.i(FDMessageUploader.class.getSimpleName(), throwable.getMessage());
                    }
                });
    }


    /**
     * Runs on the uploader's HandlerThread. runTime counts ticks since the last batch was taken,
     * so at one tick per second it tracks seconds.
     */
    public class MessageUploaderHandler extends Handler {
        private long runTime;

        public MessageUploaderHandler(Looper looper) {
            super(looper);
        }

        /**
         * Worked example in normal mode with maxSize 100 and interval 30: 120 rows at runTime 5
         * upload by size, while 40 rows wait until runTime reaches 30. In exception mode only the
         * interval path applies. Returns at once while a check or an upload is in progress.
         */
        public void checkAndUploadData() {
            if (isCheckRequest == true || sUploading) {
                return;
            }
            isCheckRequest = true;
            int maxSize = mGConfig.getMaxUploadSize();
            maxSize = maxSize <= 0 ? 100 : maxSize;
            long uploadInterval = mGConfig.getUploadInterval();
            // Intervals below 5 are raised to 5, and the size path also needs runTime of at least
            // 5, so batches are at least five ticks apart.
            uploadInterval = uploadInterval < 5 ? 5 : uploadInterval;

            boolean isUpload = false;
            boolean isExcetion = mGConfig.isHasUploadExcetion();
            long dbSize = getDBAdapter().getUBTRecordSize();
            if (!isExcetion) {
                // The runTime guard keeps a full table from being sent on every tick.
                if (dbSize >= maxSize && runTime >= 5) {
                    isUpload = true;
                }

                // 下面是处理当多次都无法满足条件、上传部分数据的情况
                if (!isUpload && runTime > 0
                        && runTime >= uploadInterval && dbSize > 0) {
                    isUpload = true;
                }
            } else {
                if (runTime > 0 && runTime >= uploadInterval
                        && dbSize > 0) {
                    isUpload = true;
                }
            }

            if (isUpload) {
                // Reset before reading, so a failed read or a disabled upload still waits a full
                // interval before the next try.
                runTime = 0;
                try {
                    // Reads at most maxSize records. The same list is later passed to
                    // delUBTRecordListData, so only what was sent gets deleted.
                    ArrayList<UBTRecordInfoOutputBean> outputBeans = getDBAdapter()
                            .getUBTRecordListByLimit(maxSize);
                    if (outputBeans.size() > 0) {
                        // Builds "[a,b,c]" from each record's toJsonString, with commas between
                        // items but none after the last; one record gives "[a]".
                        StringBuffer sb = new StringBuffer();
                        sb.append("[");
                        if (outputBeans != null && outputBeans.size() > 0) {
                            for (int i = 0; i < outputBeans.size(); i++) {
                                sb.append(outputBeans.get(i).toJsonString());
                                if (i != outputBeans.size() - 1) {
                                    sb.append(",");
                                }
                            }
                        }
                        sb.append("]");
                        // When uploading is off in the config, the batch is built but not sent and
                        // the rows stay in the database.
                        if (FDConfig.getInstance().isUpload()) {
                            uploadDataByOkHttp(sb.toString(), outputBeans);
                        }
                    }
                } catch (Exception ex) {
                    isCheckRequest = false;
                } finally {
                    // Cleared as soon as the request is handed off; sUploading, set inside
                    // uploadDataByOkHttp, is what holds off the next batch until the reply.
                    isCheckRequest = false;
                }
            } else {
                isCheckRequest = false;
            }
        }

        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Dropping any queued tick first keeps a single one-second loop running even if
                // message 0 is sent again.
                mHandler.removeMessages(0);
                // Outside the main process no next tick is scheduled, so the loop stops after the
                // first message.
                if (getAPPState().getGlobalContext().getPackageName()
                        .equals(processName)) {// 主进程
                    checkAndUploadData();

                    // Incremented after the check, so the tick that reset it leaves it at 1.
                    runTime += 1;
                    mHandler.sendEmptyMessageDelayed(0, 1000); // 1s自检
                }
            }
        }
    }

    /**
     * Initialises DBAdapter with the global context the first time it is found unset.
     */
    public DBAdapter getDBAdapter() {
        DBAdapter adapter = DBAdapter.getsInstance();
        if (adapter == null) {
            DBAdapter.initialize(FDState.getInstance().getGlobalContext());
            adapter = DBAdapter.getsInstance();
        }
        return adapter;
    }


    /**
     * Alternative to uploadDataByOkHttp that posts through TagAPI and handles the reply in the
     * same call. Only status "0000" deletes rows, and it never touches the exception state.
     */
    public void uploadData(String str, ArrayList<UBTRecordInfoOutputBean> outputBeans) throws JSONException {
        String path = FDConstants.HOST + "user-behaviour-collect-system/behaviorManager/user/v100/savefilekafka";
        Pair<Integer, byte[]> result = null;
        TagAPI tagApi = new TagAPI();
        result =  tagApi.save(path,"POST",str);
        // Any non-200 result is ignored: the rows stay and the config is unchanged.
        if (result.first == HttpURLConnection.HTTP_OK) {
            JSONObject json = new JSONObject(new String(result.second));
            if (json.has("status")) {
                String status = json.getString("status");
                if ("0000".equals(status)) {// 正常处理状态

                    //upload data to server success, then delete from db
                    LUtils.i(this, "Upload " + outputBeans.size() + " item success");
                    int status2 = DBAdapter.getsInstance().delUBTRecordListData(outputBeans);
                    LUtils.i(this, "DELETE " + outputBeans.size() + " item status is " + status2);
                }
            }
            if (json.has("systemTime")) {
                long sysTime = json.getLong("systemTime");
                FDConfig.getInstance().setSystemTime(sysTime);
                FDConfig.getInstance().setLocalTime(System.currentTimeMillis());
            }
            // config 配置信息
            if (json.has("interval")) {
                long interval = json.getLong("interval");
                interval = interval <= 0 ? 5L : interval;
                // reset the upload interval
                FDConfig.getInstance().setUploadInterval(interval);
            }
            if (json.has("maxrecored")) {
                int maxrecored = json.getInt("maxrecored");
                // Here a positive value is not stored; only a value of 0 or less resets the max to
                // 100.
                if (maxrecored <= 0) {
                    FDConfig.getInstance().setMaxUploadSize(100);
                }
            }
        }
    }
}
