/*
 * Hands every caller the object from ExoMediaDownloader.getInstance(); typeStr is never read, so
 * null or unknown types act like MEDIA_DOWNLOAD_TYPE_EXO.
 */
package io.zaltevia.lib.basic.media.downloader;

/**
 * 下载工厂
 */

public class MediaDownloaderFactory {

    // 无论类型如何，都使用 Exo 下载器
    public static IMediaDownloader createDownloaderByType(String typeStr) {
        return createExoDownloader();
    }

    private static IMediaDownloader createExoDownloader() {
        return ExoMediaDownloader.getInstance();
    }
}
