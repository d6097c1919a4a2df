/*
 * Downloads a file through the system DownloadManager when a client binds, and reports progress to
 * an OnProgressListener. onBind removes a stale file at DOWNLOAD_PATH, validates the URL and
 * enqueues the request. A ContentObserver on the downloads provider then schedules a single-thread
 * poller that queries bytes and status about once a second and posts them to downLoadHandler,
 * which turns them into listener callbacks. A completion broadcast for the enqueued id stops
 * polling and sends a final callback whose first value is UNBIND_SERVICE, and onDestroy
 * unregisters the receiver and observer and stops polling.
 */
package io.zaltevia.valmeto.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.config.Constant;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppDownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();
    public static final String BUNDLE_KEY_DOWNLOAD_URL = "download_url";
    public static final String BUNDLE_KEY_PATH_NAME = "path_name";
    public static final int HANDLE_DOWNLOAD = 1;
    /**
     * Passed as the first onProgress value when the completion broadcast arrives, alongside zero
     * byte counts.
     */
    public static final float UNBIND_SERVICE = 1.0f;
    public static final String DOWNLOAD_PATH = Constant.DOWNLOAD_PATH + "pic/";
    private static final String HTTP_SCHEMA = "http://";
    private static final String HTTPS_SCHEMA = "https://";
    private android.app.DownloadManager downloadManager;
    /**
     * Id returned by enqueue; the receiver and the progress queries match only this id.
     */
    private long downloadId;
    private DownloadChangeObserver downloadObserver;
    private DownLoadBroadcast downLoadBroadcast;

    private AppCompatActivity activity;
    private DownloadBinder binder;

    private String downloadUrl;
    private OnProgressListener onProgressListener;

    /**
     * Created in the DownloadChangeObserver constructor and shut down by close(); once it is shut
     * down, later change notifications are ignored.
     */
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    public IBinder onBind(Intent intent) {
        // Runs before each download; the URL and the file name both come from the binding intent's
        // extras.
        removeOldData();
        downloadUrl = intent.getStringExtra(BUNDLE_KEY_DOWNLOAD_URL);
        LogUtil.i(TAG, "下载路径传递成功：" + downloadUrl);
        // The binder is returned even when download rejects the URL, so the client still connects.
        download(downloadUrl, intent.getStringExtra(BUNDLE_KEY_PATH_NAME));
        // 返回IBinder对象
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 创建IBinder对象
        binder = new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
        unregisterContentObserver();
        close();
        LogUtil.i(TAG, "下载任务服务销毁");
    }


    public interface OnProgressListener {
        //回调进度
        void onProgress(float appendTaskProgress, float progress, float max, String status);
    }

    /**
     * 设置进度回调
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    //外部Activity与Service通讯的桥梁（Binder），通过Binder引用获取Service对象，从而进行通讯
    public class DownloadBinder extends Binder {

        public AppDownloadService getService() {
            return AppDownloadService.this;
        }
    }

    private void removeOldData() {
        File file = new File(DOWNLOAD_PATH);
        LogUtil.i(TAG, "老的存储路径 =" + DOWNLOAD_PATH);
        // Only a regular file at that path is deleted; a directory there is left alone.
        if (file.exists() && file.isFile()) {
            file.delete();
            LogUtil.i(TAG, "存储器内存在老文件，进行删除操作");
        }

    }

    /**
     * 执行下载
     *
     * @param downloadUrl 文件路径
     */
    private void download(String downloadUrl, String fileName) {
        if (StringUtil.isNullOrEmpty(downloadUrl)) {
            ShowToast.Short(getApplicationContext(), "图片路径异常");
            return;
        } else {
            String lowerCaseUrl = downloadUrl.toLowerCase();
            if (!lowerCaseUrl.startsWith(HTTP_SCHEMA) && !lowerCaseUrl.startsWith(HTTPS_SCHEMA)) {
                ShowToast.Short(getApplicationContext(), "图片路径异常");
                return;
            }
        }
        downloadManager = (android.app.DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadObserver = new DownloadChangeObserver();
        // Registered before enqueue, so the provider changes from this request can reach onChange.
        registerContentObserver();
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(downloadUrl));
        /*设置允许使用的网络类型*/
        request.setAllowedNetworkTypes(android.app.DownloadManager.Request.NETWORK_MOBILE
                | android.app.DownloadManager.Request.NETWORK_WIFI);
        /*设置通知栏通知的可视性，可选四种，VISIBILITY_VISIBLE为下载进行中及下载完成后可见，VISIBILITY_VISIBLE_NOTIFY_COMPLETED为下载完成后可见
          ,VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION为下载完成后才可见，VISIBILITY_HIDDEN为始终隐藏*/
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE);
        /*允许漫游时下载*/
        request.setAllowedOverRoaming(true);
        request.setVisibleInDownloadsUi(true);  //通知管理器是否可见
        /*设置文件的保存路径*/
        request.setDestinationInExternalFilesDir(this, null, fileName);
        /*将下载请求的id放到队列中*/
        downloadId = downloadManager.enqueue(request);
        // The completion receiver is registered only after a request is enqueued, so a rejected
        // URL registers nothing for onDestroy to remove.
        registerBroadcast();
    }


    /**
     * 根据传入的值来设置当前进度条的状态
     *
     * @param downloadStatus 下载的状态
     * @return 返回的状态描述
     */
    private String parseStatus(int downloadStatus) {
        // The default text covers STATUS_PENDING, the 0 that getBytesAndStatus returns when no row
        // is found, and any unlisted code.
        String statusText = "等待下载";
        switch (downloadStatus) {
            case android.app.DownloadManager.STATUS_PAUSED:
                // With no break here, control reaches the PENDING case's break and keeps this
                // text.
                statusText = "下载暂停";
            case android.app.DownloadManager.STATUS_PENDING:
                break;
            case android.app.DownloadManager.STATUS_RUNNING:
                statusText = "正在下载";
                break;
            case android.app.DownloadManager.STATUS_SUCCESSFUL:
                statusText = "下载成功";
                break;
            case android.app.DownloadManager.STATUS_FAILED:
                statusText = "下载失败";
                break;
        }
        return statusText;
    }

    /**
     * Bound to the looper of the thread that constructs the service; it also dispatches the
     * observer's onChange calls.
     */
    public Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onProgressListener != null && HANDLE_DOWNLOAD == msg.what) {
                // A known total is required: the -1/-1 from a missing row, or a total of 0 before
                // the size is known, produce no callback. For example, 512 of 2048 bytes gives
                // 0.25 as the first value.
                if (msg.arg1 >= 0 && msg.arg2 > 0) {
                    onProgressListener.onProgress((float) msg.arg1 / msg.arg2, msg.arg1,
                            msg.arg2, parseStatus((Integer) msg.obj));
                }

            }

        }
    };

    /**
     * 注册ContentObserver
     */
    private void registerContentObserver() {
        if (downloadObserver != null) {
            // Watches the my_downloads URI without descendants; each notification reaches onChange
            // through downLoadHandler.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false,
                    downloadObserver);
        }

    }

    /**
     * 注销ContentObserver
     */
    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * 注册广播监听
     */
    private void registerBroadcast() {
        /*注册service 广播监听系统下载完成广播*/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Notification clicks are received too, but they fall to the default branch and do
        // nothing.
        intentFilter.addAction(android.app.DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, intentFilter);
    }

    /***
     * 取消注册广播
     */
    private void unregisterBroadcast() {
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            // Nulled so that a later call does not unregister the same receiver again.
            downLoadBroadcast = null;
        }
    }

    /**
     * 观察下载内容变化，判断下载进度
     */
    private class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver() {
            // Passing downLoadHandler makes onChange run on that handler's thread.
            super(downLoadHandler);
            // 创建一个拥有一个线程的线程池
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        /**
         * Every change notification before close() schedules a one-second poll that starts at once.
         */
        @Override
        public void onChange(boolean selfChange) {
            if (scheduledExecutorService.isShutdown()) {
                return;
            }
            // 使用定时器的方式：每隔一秒更新进度，可以避免频繁发送消息请求进度，
            scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0,
                    1, TimeUnit.SECONDS);
        }
    }

    /**
     * Runs on the scheduler thread, so the provider query happens there and only the resulting
     * message crosses to the handler.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * 监听广播，获取下载成功后的文件存储本地地址
     */
    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String apkFile = "";
            // -1 is the fallback when the intent carries no id, and it is rejected below.
            long downId = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Only the completion of the download this service enqueued is handled.
                    if (downloadId == downId && downId != -1) {
                        if (downloadManager != null) {
                            Cursor cursor = null;
                            try {
                                android.app.DownloadManager.Query query = new android.app.DownloadManager.Query().
                                        setFilterById(downId);
                                cursor = downloadManager.query(query);
                                if (cursor != null && cursor.moveToFirst()) {
                                    // Above Android M the local URI column is parsed and its path
                                    // used; on M and below the local filename column is read
                                    // directly.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                        int columnIndex = cursor.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI);
                                        if (columnIndex != -1) {
                                            String uriString = cursor.getString(columnIndex);
                                            if (uriString != null) {
                                                Uri contentUri = Uri.parse(uriString);
                                                apkFile = contentUri.getPath();
                                            }
                                        }
                                    } else {
                                        int columnIndex = cursor.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_FILENAME);
                                        apkFile = cursor.getString(columnIndex);
                                    }
                                    cursor.close();
                                }
                            } catch (Exception e) {
                                CrashReport.postCatchedException(e);
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // Polling stops and pending progress messages are cleared before the
                            // final callback, so no queued progress arrives after it.
                            close();
                            if (StringUtil.isNotEmpty(apkFile)) {
                                LogUtil.i(TAG, "广播监听下载完成，APK存储路径为 ：" + apkFile);
                            }

                            if (null != onProgressListener) {
                                // Sent directly rather than through downLoadHandler, since its
                                // zero total would fail the handler's check.
                                onProgressListener.onProgress(UNBIND_SERVICE, 0, 0,
                                        parseStatus(android.app.DownloadManager.STATUS_SUCCESSFUL));
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取进度信息
     */
    private void updateProgress() {
        /*通过query查询下载状态，包括已下载数据大小以及总大小*/
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        // arg1 carries the bytes so far and arg2 the total; obj is the status boxed to Integer,
        // which handleMessage casts back.
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(HANDLE_DOWNLOAD,
                bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    /**
     * 通过query查询下载状态，包括已下载数据大小，总大小，下载状态
     *
     * @param downloadId downloadid
     * @return 1。下载的长度 2。总的长度 3。下载的状态
     */
    private int[] getBytesAndStatus(long downloadId) {
        // The defaults -1, -1, 0 stay when the query returns no row, and the handler skips them.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                //已经下载文件大小
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //下载文件的总大小
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //下载状态
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    private void close() {
        // By the executor's default policy, shutdown cancels the periodic polls, and it also makes
        // onChange return early from then on.
        if (null != scheduledExecutorService && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        if (null != downLoadHandler) {
            // A null token removes every pending progress message, so nothing stale is delivered
            // after shutdown.
            downLoadHandler.removeCallbacksAndMessages(null);
        }
    }


    public void setTargetActivity(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }
}
