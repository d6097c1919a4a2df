/*
 * Contract for a media download module: registering with a context, starting and stopping all
 * tasks or single tasks described by DownloadV3 records, removing tasks, handling command intents,
 * reporting status and progress changes, and naming its download folder through
 * gtetDownloadFolder.
 */
package io.zaltevia.lib.basic.media.downloader;

import android.content.Context;
import android.content.Intent;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.DownloadV3;

/**
 * 下载模块约定统一接口
 */
public interface IMediaDownloader {

    public void startAll();

    public void stopAll();

    public void onReceiveCommand(Intent intent);

    public void registerDownloader(Context context);
    public void unregisterDownloader();

    public void removeDownloadTask(DownloadV3 downloadModel);

    void startDownloadTask(DownloadV3 downloadModel);

    void stopDownloadTask(DownloadV3 downloadModel);

    /**
     * 下载媒体状态改变
     * @param resourceId
     * @param status
     * @param absolutePath
     */
    void notifyDownloadStatusChange(ProjectResourceIdModel resourceId, int status, String absolutePath);

    /**
     * 下载进度更新
     * @param downloadModel
     */
    void notifyDownloadProgressUpdate(DownloadV3 downloadModel);

    String gtetDownloadFolder();
}
