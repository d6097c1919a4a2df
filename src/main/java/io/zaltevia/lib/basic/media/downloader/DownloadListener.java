/*
 * A callback that reports a download's completed size against its total size.
 */
package io.zaltevia.lib.basic.media.downloader;

public interface DownloadListener {
    // 下载进度回调
    void onDownloadSize(long completedSize, long totalSize);
}
