/*
 * Relays download broadcasts to in-app listeners. Two receivers, each created once, read the
 * status or progress extras from a broadcast and pass them to every DownloadListener in a static
 * list. registerReceiver must run on a context before listeners receive anything, and
 * unregisterReceiver undoes it on that same context. Listeners themselves are added and removed
 * separately with registerObserver and unregisterObserver.
 */
package io.zaltevia.valmeto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;

import java.util.ArrayList;
import java.util.List;

public class DownloadReceiverManager {

    public static final String TAG = DownloadReceiverManager.class.getName();

    /**
     * Shared by both receivers; listeners stay strongly referenced here until unregisterObserver
     * removes them.
     */
    private static List<DownloadListener> mObservers = new ArrayList<>();

    public interface DownloadListener {
        /**
         * 状态变化
         * @param projectResourceIdModel 资源
         * @param status 状态
         * @param message 信息
         */
        void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int status, String message);

        /**
         * 下载进度变化
         * @param projectResourceIdModel 资源
         */
        void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long totalLen, long downloadProgress);
    }

    /**
     * Reads the extras projectResourceIdModel, status (default -1) and message, and forwards them
     * to each listener's downloadStatusChanged.
     */
    public static class DownloadStatusChangedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel)intent.getSerializableExtra("projectResourceIdModel");
            int status = intent.getIntExtra("status", -1);
            String message = intent.getStringExtra("message");
            // A missing model is replaced by an empty one so listeners never get null, and the int
            // and String arguments select the status overload.
            notifyObservers(projectResourceIdModel == null ? new ProjectResourceIdModel() : projectResourceIdModel, status, message);
        }
    }

    public static class DownloadProgressUpdatedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel)intent.getSerializableExtra("projectResourceIdModel");
            // Missing size extras default to 0.
            long downloadedSize = intent.getLongExtra("downloadedSize", 0);
            long fileSize = intent.getLongExtra("fileSize", 0);
            // fileSize becomes totalLen and downloadedSize becomes the progress; two long
            // arguments select the progress overload.
            notifyObservers(projectResourceIdModel == null ? new ProjectResourceIdModel() : projectResourceIdModel, fileSize, downloadedSize);
        }
    }

    /**
     * Holder class: each receiver is created once, on first access, so register and unregister
     * always act on the same two instances.
     */
    private static class InstanceHolder {
        private static final DownloadStatusChangedBroadcastReceiver INSTANCE_STATUS_CHANGED = new DownloadStatusChangedBroadcastReceiver();
        private static final DownloadProgressUpdatedBroadcastReceiver INSTANCE_PROGRESS = new DownloadProgressUpdatedBroadcastReceiver();
    }

    private static void notifyObservers(ProjectResourceIdModel projectResourceIdModel, int status, String message) {
        // The list is iterated directly, so listeners must not register or unregister from inside
        // a callback.
        for (DownloadListener downloadListener : mObservers) {
            downloadListener.downloadStatusChanged(projectResourceIdModel, status, message);
        }
    }

    private static void notifyObservers(ProjectResourceIdModel projectResourceIdModel, long totalLen, long totalProgress) {
        for (DownloadListener downloadListener : mObservers) {
            downloadListener.downloadProgressUpdated(projectResourceIdModel, totalLen, totalProgress);
        }
    }

    public static void registerObserver(DownloadListener observer) {
        if (observer == null) {
            return;
        }
        // Registering the same listener twice is ignored, so it is called once per event.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public static void unregisterObserver(DownloadListener observer) {
        if (observer == null) {
            return;
        }
        if (mObservers == null) {
            return;
        }
        // Removing a listener that was never added has no effect.
        mObservers.remove(observer);
    }

    public static void registerReceiver(@NonNull Context context) {
        // The action strings must match the ones used when the download broadcasts are sent.
        IntentFilter filter = new IntentFilter("android.intent.action.download.statuschanged");
        registerAppReceiver(context, InstanceHolder.INSTANCE_STATUS_CHANGED, filter);

        filter = new IntentFilter("android.intent.action.download.progress");
        registerAppReceiver(context, InstanceHolder.INSTANCE_PROGRESS, filter);
    }

    private static void registerAppReceiver(@NonNull Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The receivers are registered not exported on every API level, so only broadcasts from
        // this app reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 an export flag is required for receivers registered at runtime, and
            // older levels go through ContextCompat with the same flag.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Both receivers must already be registered on this same context; Android throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public static void unregisterReceiver(@NonNull Context context) {
        context.unregisterReceiver(InstanceHolder.INSTANCE_STATUS_CHANGED);
        context.unregisterReceiver(InstanceHolder.INSTANCE_PROGRESS);
    }
}
