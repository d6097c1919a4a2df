/*
 * Contract for the image-loading back end: load, preload and download images described by a config
 * of type T, and clear the memory cache, the disk cache and the downloads.
 */
package io.zaltevia.baselibrary.utils.imageloader.base;

import android.content.Context;

/**
 * 图片加载的实现方（如 Glide），由 {@link FdImageLoader} 调用
 *
 * @param <T> 加载配置
 */
public interface BaseImageDelegate<T> {

    void loadImage(Context context, T config);

    void preLoad(Context context, T config);

    void downloadImage(Context context, T config);

    void clearMemory(Context context);

    void clearCache(Context context);

    void clearDownloads(Context context);
}
