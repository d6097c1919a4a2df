/*
 * Downloads an APK through the system DownloadManager while a client is bound, reports progress to
 * a listener, and opens the installer when the download finishes. Binding starts the work: onBind
 * deletes an old file, enqueues the request, and registers a content observer and a completion
 * receiver. Change notifications start a once-a-second poll on a background executor; each poll
 * reads bytes and status from DownloadManager and posts them to downLoadHandler, which calls the
 * listener. Completion or unbinding stops polling through close(), and unbinding also cancels a
 * download that has not finished.
 */
package io.zaltevia.valmeto.service;

import android.app.DownloadManager;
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
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.tencent.bugly.crashreport.CrashReport;

import io.zaltevia.baselibrary.constant.Constant;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppUpdateService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Receives progress as a fraction from 0 to 1, the bytes done and the total as floats, and a
     * status label from parseStatus.
     */
    public interface OnProgressListener {
        void onProgress(float progress, float current, float total, String status);
    }

    /**
     * Returned from onBind so a bound client can reach this service and set its listener.
     */
    public class DownloadBinder extends Binder {
        public AppUpdateService getService() {
            return AppUpdateService.this;
        }
    }

    /**
     * Registered by registerBroadcast; it acts only on completion of the download whose id equals
     * downloadId.
     */
    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long extra = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            char c;
            // Maps the action to a selector c: it becomes 0 only when the hash matches the case
            // constant and the action string equals ACTION_DOWNLOAD_COMPLETE; any other action,
            // such as a notification click, falls through to default and is ignored.
            switch (intent.getAction().hashCode()) {
                case 1248865515:
                    if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                        c = 0;
                        break;
                    }
                default:
                    c = 65535;
                    break;
            }
            switch (c) {
                case 0:
                    // Ignores completions of other downloads, broadcasts without an id (the -1
                    // default), and broadcasts that arrive before downloadApk has set the manager.
                    if (extra != downloadId || extra == -1 || downloadManager == null) {
                        return;
                    }
                    String filePath = "";
                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(new DownloadManager.Query().setFilterById(extra));
                        if (cursor != null && cursor.moveToFirst()) {
                            // Above Android M the path comes from the local URI column, and a file
                            // URI is reduced to its path; a missing column or a null value leaves
                            // filePath empty, so no install is attempted.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                                if (columnIndex != -1) {
                                    String string = cursor.getString(columnIndex);
                                    if (string != null) {
                                        filePath = Uri.parse(string).getPath();
                                    } else {
                                        filePath = "";
                                    }
                                } else {
                                    filePath = "";
                                }
                            } else {
                                // On M and below the local-filename column holds the path
                                // directly.
                                filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            }
                        }
                    } catch (Exception e) {
                        // A query failure is reported and leaves filePath empty, so the steps
                        // below still stop polling and notify the listener but skip the install.
                        CrashReport.postCatchedException(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Cleared before anything else so a later onUnbind does not remove the
                    // finished download from DownloadManager.
                    downloading = false;
                    //结束
                    close();
                    //安装Apk
                    if (StringUtil.isNotEmpty(filePath)) {
                        LogUtil.i(TAG, "广播监听下载完成，APK存储路径为 ：" + filePath);
                        installApk(context, filePath);
                    }
                    //更新进度条
                    if (null != onProgressListener) {
                        // Reports full progress with the success label; it calls the listener
                        // directly, not through downLoadHandler, whose queue close() has just
                        // cleared.
                        onProgressListener.onProgress(1, 0, 0, parseStatus(8));
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Its callbacks run on downLoadHandler; constructing it also creates the single-thread
     * executor that close() later shuts down, so downloadApk builds it before registering it.
     */
    private class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver() {
            super(downLoadHandler);
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each change notification schedules another one-second repeating poll that starts at
            // once; all scheduled polls stop only when close() shuts the executor down.
            scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
        }
    }
    //Apk下载路径
    public static final String DOWNLOAD_PATH = Constant.DOWNLOAD_PATH + "apk/";

    public static final String BUNDLE_KEY_DOWNLOAD_URL = "download_url";

    public static final float UNBIND_SERVICE = 1.0F;
    //广播
    private BroadcastReceiver downLoadBroadcast;
    //下载器
    private DownloadManager downloadManager;
    //定时任务服务
    private ScheduledExecutorService scheduledExecutorService;

    private DownloadChangeObserver downloadObserver;

    private OnProgressListener onProgressListener;

    private AppCompatActivity activity;

    private DownloadBinder binder;

    private long downloadId;

    private boolean downloading = false;

    public static final int HANDLE_DOWNLOAD = 1;

    private String downloadUrl;

    /**
     * Calls the listener on the thread whose looper it was created with. The guard drops the -1
     * placeholders for a download with no row and a zero total, which avoids dividing by zero;
     * arg1 512000 and arg2 2048000 give progress 0.25.
     */
    public Handler downLoadHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (null != onProgressListener && HANDLE_DOWNLOAD == message.what && message.arg1 >= 0 && message.arg2 > 0) {
                onProgressListener.onProgress(((float) message.arg1) / ((float) message.arg2), (float) message.arg1, (float) message.arg2, parseStatus(((Integer) message.obj).intValue()));
            }
        }
    };

    private Runnable progressRunnable = new Runnable() {
        public void run() {
            updateProgress();
        }
    };

    /**
     * Stops polling in three steps: the executor starts no new runs, change callbacks stop, and
     * progress messages still queued on the handler are dropped.
     */
    private void close() {
        if (this.scheduledExecutorService != null && !this.scheduledExecutorService.isShutdown()) {
            this.scheduledExecutorService.shutdown();
        }
        unregisterContentObserver();
        if (this.downLoadHandler != null) {
            this.downLoadHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Order matters: the manager and the observer must exist before enqueue, and downloadId must
     * be stored before the receiver can match a completion against it.
     */
    private void downloadApk(String downloadUrl) {
        this.downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadObserver = new DownloadChangeObserver();
        registerContentObserver();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // Allows mobile and Wi-Fi, shows a notification while downloading, and saves into the
        // app's external Downloads directory under a fixed file name.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setAllowedOverRoaming(true);
        request.setVisibleInDownloadsUi(true);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "fandengdushu.apk");//存储文件目录

        this.downloadId = this.downloadManager.enqueue(request);
        this.downloading = true;

        //注册监听广播
        registerBroadcast();
    }

    /**
     * Returns {bytes so far, total bytes, status}; it starts as {-1, -1, 0}, so an id with no row
     * makes the handler skip the update, and the 0 status is labelled as waiting.
     */
    private int[] getBytesAndStatus(long downloadId) {
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        Cursor cursor = null;
        try {
            cursor = this.downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                //获取下载进度
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //获取下载状态
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                //关闭
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * Opens the system installer for the file at str in a new task, since the context is not
     * required to be an activity.
     */
    private void installApk(Context context, String str) {

        //通过url的文件路径，创建目标文件
        File file = new File(str);

        //创建install的意图
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        //判断版本是否不低于24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //版本不低于24，需要使用内容提供器
            Uri uri = FileProvider.getUriForFile(context, "io.zaltevia.valmeto.providers.CameraTempFileProvider", file);
            // From N on, the installer gets a content URI from the FileProvider plus read
            // permission on it, and the provider supplies the MIME type.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        } else {
            //版本小于24，保持原样
            intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
        }

        // If no activity can handle the intent, the exception is only printed and the downloaded
        // file stays where it is.
        try {
            //开启意图
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notification clicks are received too, but onReceive acts on completion only.
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        this.downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(this.downLoadBroadcast, intentFilter);
    }

    private void registerContentObserver() {
        if (this.downloadObserver != null) {
            // The false flag limits notifications to this exact URI and leaves out its
            // descendants.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, this.downloadObserver);
        }
    }

    /**
     * Deletes DOWNLOAD_PATH only when it is a regular file; a directory or a missing path is left
     * alone.
     */
    private void removeOldApk() {
        File file = new File(DOWNLOAD_PATH);
        LogUtil.i(TAG, "老APK的存储路径 =" + DOWNLOAD_PATH);
        //判断APK存储路径是否为文件
        if (file.exists() && file.isFile()) {
            file.delete();
            LogUtil.i(TAG, "存储器内存在老APK，进行删除操作");
        }
    }

    private void unregisterBroadcast() {
        if (this.downLoadBroadcast != null) {
            // Nulling the field makes the second call from onDestroy, after onUnbind, do nothing.
            unregisterReceiver(this.downLoadBroadcast);
            this.downLoadBroadcast = null;
        }
    }

    private void unregisterContentObserver() {
        if (this.downloadObserver != null) {
            getContentResolver().unregisterContentObserver(this.downloadObserver);
        }
    }

    private void updateProgress() {
        int[] status = getBytesAndStatus(this.downloadId);
        // Runs on the executor thread; the message carries bytes in arg1, the total in arg2 and
        // the status as an Integer in obj, which handleMessage unboxes.
        this.downLoadHandler.sendMessage(this.downLoadHandler.obtainMessage(HANDLE_DOWNLOAD, status[0], status[1], Integer.valueOf(status[2])));
    }

    public String getMIMEType(File file) {
        String fileName = file.getName();
        // Takes the text after the last dot in lower case, so update.APK gives apk; with no dot
        // lastIndexOf returns -1 and the whole name is used. An unknown extension yields null.
        String suffixName = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffixName);
    }

    /**
     * Each bind starts a new download, using the URL passed in the BUNDLE_KEY_DOWNLOAD_URL extra.
     */
    @Override
    public IBinder onBind(Intent intent) {
        //移除老APK
        removeOldApk();
        //下载任务传递进来的路径
        this.downloadUrl = intent.getStringExtra(BUNDLE_KEY_DOWNLOAD_URL);
        LogUtil.i(TAG, "Apk下载路径传递成功：" + this.downloadUrl);
        //下载APK
        downloadApk(this.downloadUrl);
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once, so every bind returns the same binder.
        this.binder = new DownloadBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
        unregisterContentObserver();
        LogUtil.i(TAG, "下载任务服务销毁");
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        return super.onStartCommand(intent, i, i2);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        unregisterBroadcast();
        close();
        // Cancels and removes a download that is still running; after completion downloading is
        // false, so the finished file is kept.
        if (this.downloadManager != null && this.downloading) {
            this.downloadManager.remove(this.downloadId);
        }
        return super.onUnbind(intent);
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void setTargetActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Labels DownloadManager status codes: 1 pending, 2 running, 4 paused, 8 successful, 16
     * failed. Any other value, including the 0 placeholder, reads as waiting.
     */
    private String parseStatus(int i) {
        switch (i) {
            case 1:
                return "等待下载";
            case 2:
                return "正在下载";
            case 4:
                return "下载暂停";
            case 8:
                return "下载成功";
            case 16:
                return "下载失败";
            default:
                return "等待下载";
        }
    }
}
