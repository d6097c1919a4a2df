/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): offline.DownloadService, the service that runs a DownloadManager. The send methods start it with an action; it hands each action to the app's DownloadManager. No foreground notification is posted.
 */
package com.google.android.exoplayer2.offline;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.exoplayer2.scheduler.PlatformScheduler;

import java.util.List;

public abstract class DownloadService extends Service {
    private static final String ACTION_ADD = "com.google.android.exoplayer2.offline.ADD_DOWNLOAD";
    private static final String ACTION_REMOVE = "com.google.android.exoplayer2.offline.REMOVE_DOWNLOAD";
    private static final String ACTION_REMOVE_ALL = "com.google.android.exoplayer2.offline.REMOVE_ALL_DOWNLOADS";
    private static final String KEY_REQUEST = "download_request";
    private static final String KEY_ID = "content_id";
    private static final String KEY_STOP_REASON = "stop_reason";

    private final int foregroundNotificationId;
    private DownloadManager downloadManager;

    protected DownloadService(int foregroundNotificationId) {
        this.foregroundNotificationId = foregroundNotificationId;
    }

    public static void sendAddDownload(Context context, Class<? extends DownloadService> clazz,
                                       DownloadRequest request, boolean foreground) {
        sendAddDownload(context, clazz, request, Download.STOP_REASON_NONE, foreground);
    }

    public static void sendAddDownload(Context context, Class<? extends DownloadService> clazz,
                                       DownloadRequest request, int stopReason, boolean foreground) {
        // The foreground flag is ignored and startService is always used; the library starts a
        // foreground service when the flag is true.
        context.startService(new Intent(context, clazz).setAction(ACTION_ADD)
                .putExtra(KEY_REQUEST, request).putExtra(KEY_STOP_REASON, stopReason));
    }

    public static void sendRemoveDownload(Context context, Class<? extends DownloadService> clazz, String id,
                                          boolean foreground) {
        context.startService(new Intent(context, clazz).setAction(ACTION_REMOVE).putExtra(KEY_ID, id));
    }

    public static void sendRemoveAllDownloads(Context context, Class<? extends DownloadService> clazz,
                                              boolean foreground) {
        context.startService(new Intent(context, clazz).setAction(ACTION_REMOVE_ALL));
    }

    protected abstract DownloadManager getDownloadManager();

    protected abstract Notification getForegroundNotification(List<Download> downloads);

    /**
     * This is never called here; the library uses the scheduler to restart downloads once their
     * requirements are met.
     */
    protected abstract PlatformScheduler getScheduler();

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = getDownloadManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only these three actions are handled; the library also handles others, such as pausing,
        // resuming and setting a stop reason.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_ADD.equals(action)) {
            DownloadRequest request = intent.getParcelableExtra(KEY_REQUEST);
            if (request != null) {
                downloadManager.addDownload(request, intent.getIntExtra(KEY_STOP_REASON, Download.STOP_REASON_NONE));
            }
        } else if (ACTION_REMOVE.equals(action)) {
            String id = intent.getStringExtra(KEY_ID);
            if (id != null) {
                downloadManager.removeDownload(id);
            }
        } else if (ACTION_REMOVE_ALL.equals(action)) {
            downloadManager.removeAllDownloads();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
