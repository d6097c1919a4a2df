/*
 * Routes download broadcasts to in-app listeners. registerReceiver registers the two receiver
 * instances held in InstanceHolder as not exported: one for status changes and one for progress.
 * Each onReceive reads the intent extras and passes them to every listener in the static
 * mObservers list, in registration order. Listeners join and leave through registerObserver and
 * unregisterObserver, and unregisterReceiver must follow registerReceiver on the same context.
 */
package io.zaltevia.lib.basic.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：全局下载广播接收者管理
 */
public class DownloadReceiverManager
{
    public static final String TAG = "io.zaltevia.lib.basic.manager.DownloadReceiverManager";
    /**
     * Static, so a listener stays registered until unregisterObserver removes it, whichever
     * context registered the receivers.
     */
    private static List<DownloadListener> mObservers = new ArrayList<>();

    /**
     * 注册观察者
     *
     * @param downloadListener
     */
    public static void registerObserver(DownloadListener downloadListener)
    {
        if (downloadListener == null)
        {
            return;
        }

        // Duplicates by equals are ignored, so a listener registered twice is still called once
        // per broadcast.
        if (!mObservers.contains(downloadListener))
        {
            mObservers.add(downloadListener);
        }
    }

    /**
     * 反注册观察者
     *
     * @param downloadListener
     */
    public static void unregisterObserver(DownloadListener downloadListener)
    {
        if (downloadListener == null)
        {
            return;
        }

        if (mObservers == null)
        {
            return;
        }

        mObservers.remove(downloadListener);
    }


    /**
     * 下载进度更新时的报广播接收者
     */
    public static class DownloadProgressUpdatedBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing resource id becomes an empty model, so listeners never receive null.
            // Missing sizes read as 0.
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            if (projectResourceIdModel == null)
            {
                projectResourceIdModel = new ProjectResourceIdModel();
            }

            long fileSize = intent.getLongExtra("fileSize", 0);
            long downloadedSize = intent.getLongExtra("downloadedSize", 0);
            notifyObservers(projectResourceIdModel, fileSize, downloadedSize);
        }
    }


    /**
     * 下载状态发生变化时的广播接收者
     */
    public static class DownloadStatusChangedBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Same null fallback as the progress receiver. A missing status reads as -1, and the
            // message is null when the extra is absent.
            ProjectResourceIdModel projectResourceIdModel = (ProjectResourceIdModel) intent.getSerializableExtra("projectResourceIdModel");
            if (projectResourceIdModel == null)
            {
                projectResourceIdModel = new ProjectResourceIdModel();
            }

            // 更新后的状态
            int status = intent.getIntExtra("status", -1);

            // 出错时的信息
            String message = intent.getStringExtra("message");

            notifyObservers(projectResourceIdModel, status, message);
        }
    }


    /**
     * 通知观察者，下载状态发生了变化
     *
     * @param status
     * @param message
     */
    private static void notifyObservers(ProjectResourceIdModel projectResourceIdModel, int status, String message)
    {
        // The int and String parameters select this overload; the progress overload takes two
        // longs.
        for (DownloadListener observer : mObservers)
        {
            observer.downloadStatusChanged(projectResourceIdModel, status, message);
        }
    }

    /**
     * 通知观察者，下载进度已更新
     *
     * @param fileSize
     * @param downloadedSize
     */
    private static void notifyObservers(ProjectResourceIdModel projectResourceIdModel, long fileSize, long downloadedSize)
    {
        for (DownloadListener observer : mObservers)
        {
            observer.downloadProgressUpdated(projectResourceIdModel, fileSize, downloadedSize);
        }
    }

    /**
     * 添加广播接收者，注意：此方法必须和unregisterReceiver() 成对使用
     */
    public static void registerReceiver(@NonNull Context context)
    {
        // 添加下载状态变化时的通知
        IntentFilter intentFilter1 = new IntentFilter("android.intent.action.download.statuschanged");
        registerNotExported(context, InstanceHolder.INSTANCE_STATUS_CHANGED, intentFilter1);

        // 添加下载进度更新通知
        IntentFilter intentFilter2 = new IntentFilter("android.intent.action.download.progress");
        registerNotExported(context, InstanceHolder.INSTANCE_PROGRESS, intentFilter2);
    }

    private static void registerNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter)
    {
        // On API 33 and above the flag goes straight to Context. Older versions go through
        // ContextCompat with the same not-exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * 反注册广播接收者
     */
    public static void unregisterReceiver(@NonNull Context context)
    {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered on this context, which is why this must be paired with registerReceiver.
        context.unregisterReceiver(InstanceHolder.INSTANCE_STATUS_CHANGED);
        context.unregisterReceiver(InstanceHolder.INSTANCE_PROGRESS);
    }


    /**
     * 下载监听器
     */
    public interface DownloadListener
    {
        void downloadStatusChanged(ProjectResourceIdModel projectResourceIdModel, int status, String errorMessage);

        void downloadProgressUpdated(ProjectResourceIdModel projectResourceIdModel, long fileSize, long downloadedSize);
    }

    /**
     * 单例的静态内部类
     */
    public static class InstanceHolder
    {
        /**
         * One shared instance of each receiver, so register and unregister always act on the same
         * objects.
         */
        private static final DownloadStatusChangedBroadcastReceiver INSTANCE_STATUS_CHANGED = new DownloadStatusChangedBroadcastReceiver();
        private static final DownloadProgressUpdatedBroadcastReceiver INSTANCE_PROGRESS = new DownloadProgressUpdatedBroadcastReceiver();

        private InstanceHolder()
        {
        }
    }
}
