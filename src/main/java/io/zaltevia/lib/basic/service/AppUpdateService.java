/*
 * Downloads an update APK through the system DownloadManager while a client is bound, reports
 * progress to a listener and opens the package installer once the download completes. Binding
 * starts the work: onBind clears an old file, reads the URL extra and enqueues the request,
 * registering a content observer and a completion receiver. Observer changes schedule a
 * once-per-second poll on a background executor, which queries the download row and posts bytes
 * and status to a main-thread Handler that calls the listener. The completion broadcast resolves
 * the local file path, stops polling and starts installation. Unbinding before completion removes
 * the queued download.
 */
package io.zaltevia.lib.basic.service;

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
    public static final String BUNDLE_KEY_DOWNLOAD_URL = "download_url";
    public static final float UNBIND_SERVICE = 1.0f;
    public static final int HANDLE_DOWNLOAD = 0x01;
    private static final String TAG = DownloadService.class.getSimpleName();
    /**
     * Path checked by removeOldApk; the new download itself is written to the app's external files
     * directory set in downloadApk.
     */
    public static final String DOWNLOAD_PATH = Constant.DOWNLOAD_PATH + "apk/";
    /**
     * Set by the bound client through setOnProgressListener and may be null; every call site
     * checks it.
     */
    private OnProgressListener onProgressListener;

    public interface OnProgressListener {
        void onProgress(float apkSize, float progress, float total, String status);
    }
    private AppCompatActivity activity;
    private DownloadManager downloadManager;
    private DownloadChangeObserver downloadObserver;
    private DownLoadBroadcast downLoadBroadcast;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Created in onCreate and returned from onBind; getService gives the client this service
     * instance.
     */
    private DownloadBinder binder;
    private String downloadUrl;
    /**
     * Id returned by enqueue; the progress query and the completion receiver both filter on it, so
     * other downloads are ignored.
     */
    private long downloadId;
    /**
     * True from enqueue until the completion broadcast; onUnbind removes the download only while
     * this is still true.
     */
    private boolean downloading = false;

    /**
     * 下载内容的观察者
     * 内容变化时按固定频率查询下载进度，结果交给Handler处理
     */
    public class DownloadChangeObserver extends ContentObserver {
        /**
         * super(downLoadHandler) makes onChange run on the Handler's main looper. The
         * single-thread executor created here is the one close later shuts down.
         */
        public DownloadChangeObserver() {
            super(downLoadHandler);
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        /**
         * Every change notification adds another repeating task with no initial delay and a
         * 1-second period; all of them keep running until close shuts the executor down.
         */
        @Override
        public void onChange(boolean selfChange) {
            // 1秒1次查询进度
            scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
        }
    }

    // 进度Runnable
    private Runnable progressRunnable = new Runnable() {
        // Runs on the executor thread, so results reach the listener only through the Handler.
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * 主动更新进度
     */
    private void updateProgress() {
        // 下载的id，[bytes_so_far,total_bytes,status]
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        // Bytes so far go in arg1, total bytes in arg2 and the boxed DownloadManager status in
        // obj. For example, 512000 of 2048000 bytes while running gives arg1 512000, arg2 2048000
        // and obj STATUS_RUNNING.
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(HANDLE_DOWNLOAD, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    /**
     * Built with the no-argument constructor while the service is constructed on the main thread,
     * so messages are handled on the main looper and the listener is called there.
     */
    public Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onProgressListener != null) {
                // 下载进行中
                if (HANDLE_DOWNLOAD == msg.what && msg.arg1 >= 0 && msg.arg2 > 0) {
                    onProgressListener.onProgress(((float) msg.arg1) / msg.arg2, msg.arg1, msg.arg2,
                            parseStatus((Integer) msg.obj));
                }
            }
        }
    };

    /**
     * 查询进度，通过游标查询.
     */
    private int[] getBytesAndStatus(long downloadId) {
        // Defaults used when no row matches: the -1 byte counts fail the Handler's checks, and
        // status 0 falls to parseStatus's waiting label.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // 已经下载的字节数
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow
                        (DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 总需下载的字节数
                bytesAndStatus[1] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // 状态所在的列索引
                bytesAndStatus[2] = c.getInt(c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed even when a column lookup throws; such an exception still ends
            // the calling fixed-rate task, because a scheduled executor stops a periodic task
            // whose run throws.
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }


    /**
     * Stops polling, detaches the content observer and drops queued progress messages, so no stale
     * progress arrives after completion or unbind. After shutdown the periodic tasks run no
     * further.
     */
    private void close() {
        if (scheduledExecutorService != null) {
            if (!scheduledExecutorService.isShutdown()) {
                scheduledExecutorService.shutdown(); //关闭函数
            }
        }
        unregisterContentObserver();
        if (downLoadHandler != null) {
            downLoadHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 下载apk
     */
    private void downloadApk(String appDownLoadUrl) {
        // The observer and its executor exist and are registered before enqueue so early progress
        // changes are seen; downloadId is set before the receiver is registered so the completion
        // broadcast can be matched.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadObserver = new DownloadChangeObserver();
        registerContentObserver();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appDownLoadUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setAllowedOverRoaming(true);
        // 在系统下载管理界面中可见
        request.setVisibleInDownloadsUi(true);
        // Saves under the app's own external files Downloads directory with a fixed file name.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "fandengdushu.apk");

        // 将下载加入下载队列
        downloadId = downloadManager.enqueue(request);
        downloading = true;
        registerBroadcast();
    }

    /**
     * 创建广播
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, intentFilter);
    }

    /**
     * 内部类广播
     */
    public class DownLoadBroadcast extends BroadcastReceiver {
        private DownLoadBroadcast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //拿到下载器的全局id
            final long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            final String action = intent.getAction();
            switch (action) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Only this service's download is handled; -1 is what getLongExtra returns
                    // when the broadcast carries no id, and the null check covers a broadcast
                    // arriving before downloadApk set downloadManager.
                    if (downloadId == downId && downId != -1 && downloadManager != null) {
                        String apkFilePath = "";
                        Cursor cursor = null;
                        try {
                            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downId));
                            if (cursor != null && cursor.moveToFirst()) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                    int fileUriIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                                    if (fileUriIdx != -1) {
                                        String fileUri = cursor.getString(fileUriIdx);
                                        if (fileUri != null) {
                                            apkFilePath = Uri.parse(fileUri).getPath();
                                        }
                                    }
                                } else {
                                    int fileNameIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                                    apkFilePath = cursor.getString(fileNameIdx);
                                }
                            }
                        } catch (Exception ex) {
                            // A failed lookup is sent to the crash reporter and leaves apkFilePath
                            // empty, which skips installation below.
                            CrashReport.postCatchedException(ex);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Cleanup runs whether or not a path was found, so polling stops and
                        // onUnbind will no longer remove the finished download.
                        downloading = false;
                        close();
                        if (StringUtil.isNotEmpty(apkFilePath)) {
                            LogUtil.i(TAG, "广播监听下载完成，APK存储路径为 ：" + apkFilePath);
                            installApk(context, apkFilePath);
                        }

                        // Goes straight to the listener, not through the Handler, so the zero byte
                        // counts are not filtered out; the listener sees fraction 1.0 and the
                        // success label.
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(1.0f, 0, 0,
                                    parseStatus(DownloadManager.STATUS_SUCCESSFUL));
                        }
                    }
                    break;
                case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 安装apk
     */
    private void installApk(Context context, String filePath) {
        File file = new File(filePath);

        Intent install = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here is not an activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        install.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, "io.zaltevia.valmeto.providers.CameraTempFileProvider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = context.getContentResolver().getType(uri);
            install.setDataAndType(uri, type);
        } else {
            install.setDataAndType(Uri.fromFile(file), getMIMEType(file));
        }
        // If no activity handles the install intent, the error is only printed and the user sees
        // nothing.
        try {
            context.startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据文件扩展名获取MIME类型
     */
    public String getMIMEType(File file) {
        String type;
        String name = file.getName();
        String last = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(last);
        return type;
    }


    /**
     * 注册监听下载进度的Observer
     */
    private void registerContentObserver() {
        if (downloadObserver != null) {
            // notifyForDescendants is false, so only notifications for exactly this URI reach
            // DownloadChangeObserver.onChange.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads")
                    , false, downloadObserver);
        }
    }


    /**
     * 服务内部类
     */
    public class DownloadBinder extends Binder {
        public AppUpdateService getService() {
            return AppUpdateService.this;
        }
    }

    /**
     * Binding is what starts the download, so the bind intent must carry the URL under
     * BUNDLE_KEY_DOWNLOAD_URL. The system normally calls onBind once per distinct intent, and
     * later clients reuse the returned binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        removeOldApk();
        //拿到传过来的值
        downloadUrl = intent.getStringExtra(BUNDLE_KEY_DOWNLOAD_URL);
        LogUtil.i(TAG, "Apk下载路径传递成功：" + downloadUrl);
        //拿到 下载地址，开始下载任务
        downloadApk(downloadUrl);
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
        unregisterContentObserver();
        LogUtil.i(TAG, "下载任务服务销毁");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        unregisterBroadcast();
        close();
        if (downloadManager != null && downloading) {
            downloadManager.remove(downloadId);
        }
        return super.onUnbind(intent);
    }

    private void unregisterBroadcast() {
        // Clearing the field lets onUnbind and onDestroy both call this without a second
        // unregisterReceiver, which would throw IllegalArgumentException.
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            downLoadBroadcast = null;
        }
    }

    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }


    /**
     * Maps a DownloadManager status to the label passed to the listener; STATUS_PENDING, the 0
     * placeholder and any unknown value all keep the initial waiting label.
     */
    private String parseStatus(int status) {
        String parseStatus = "等待下载";
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                // 下载失败：
                parseStatus = "下载失败";
                break;

            case DownloadManager.STATUS_PAUSED:
                // 下载暂停:
                parseStatus = "下载暂停";
                break;

            case DownloadManager.STATUS_PENDING:
                // 等待下载:
                break;

            case DownloadManager.STATUS_RUNNING:
                // 正在下载:
                parseStatus = "正在下载";
                break;

            case DownloadManager.STATUS_SUCCESSFUL:
                // 下载完成:
                parseStatus = "下载成功";
                break;

            default:
                break;
        }
        return parseStatus;
    }

    /**
     * 清除老版本的apk
     */
    private void removeOldApk() {
        // Deletes DOWNLOAD_PATH only when that path is a regular file; a directory or a missing
        // path is left alone.
        String apkPath = DOWNLOAD_PATH;
        File apkFiles = new File(apkPath);
        LogUtil.i(TAG, "老APK的存储路径 =" + apkPath);
        if (apkFiles.exists() && apkFiles.isFile()) {
            apkFiles.delete();
            LogUtil.i(TAG, "存储器内存在老APK，进行删除操作");
        }
    }

    public void setTargetActivity(AppCompatActivity activity) {
        this.activity = activity;
    }
}
