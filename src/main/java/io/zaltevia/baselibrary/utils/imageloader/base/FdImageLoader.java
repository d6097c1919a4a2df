/*
 * Single entry point for image loads, downloads, preloads and cache clearing, each passed on to
 * one BaseImageDelegate, which is a GlideImageDelegate from construction. Callers start with with
 * or withClean to get a Builder bound to the singleton; the Builder's ending call builds an
 * FdImageLoaderConfig and hands it back to loadImage, loadGifImage, preLoad or downloadImage here.
 * Each delegate call sits in a try block whose exception goes to FdImageLoaderLog.logError instead
 * of the caller, and a null delegate is logged with a numeric code before the call returns.
 */
package io.zaltevia.baselibrary.utils.imageloader.base;

import android.content.Context;

import io.zaltevia.baselibrary.utils.imageloader.glide.GlideImageDelegate;

/**
 * @Description : 图片加载工具类 默认使用 Glide 进行加载，可进行扩展
 */

public class FdImageLoader {

    /**
     * 蓝图请求方式 类型
     */
    private BaseImageDelegate mDelegate = new GlideImageDelegate();


    /**
     * Private so the only instance is Holder.INSTANCE; outside code reaches it through the
     * Builders or the static methods.
     */
    private FdImageLoader() {
    }

    public static void clearCache(Context context) {

        try {
            if (getInstance() == null) {
                FdImageLoaderLog.logError(2);
                return;
            }
            if (getInstance().mDelegate == null) {
                FdImageLoaderLog.logError(3);
                return;
            }
            getInstance().mDelegate.clearCache(context);
        } catch (Exception e) {
            FdImageLoaderLog.logError(e);
        }
    }

    /**
     * 获取实例---单例
     *
     * @return 返回图片加载管理类实例
     */
    private static FdImageLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * build Builder
     */
    public static FdImageLoaderConfig.Builder with(Context context) {
        // Unlike withClean, starts from whatever defaults
        // ImageLoaderConfiguration.getDefaultConfig puts on the Builder.
        return ImageLoaderConfiguration.getDefaultConfig(getInstance(), context);
    }


    /**
     * build Builder
     */
    public static FdImageLoaderConfig.Builder withClean(Context context) {
        // A Builder with only the loader and context set; every other option keeps the Builder's
        // own initial values.
        return FdImageLoaderConfig.builder(getInstance(), context);
    }

    public void downloadImage(Context context, FdImageLoaderConfig parameter) {
        if (mDelegate == null) {
            FdImageLoaderLog.logError(3);
            return;
        }
        try {
            mDelegate.downloadImage(context, parameter);
        } catch (Exception e) {
            FdImageLoaderLog.logError(e);
        }
    }

    /**
     * 加载GIF
     *
     * @param parameter
     */
    public void loadGifImage(Context context, FdImageLoaderConfig parameter) {
        if (parameter == null) {
            return;
        }
        // GIF and still loads share the delegate's loadImage; imageType 2 is what marks this one
        // as GIF, and it is written into the caller's config object.
        parameter.setImageType(2);

        loadImage(context, parameter);
    }


    /**
     * 加载普通图片
     */
    public void loadImage(Context context, FdImageLoaderConfig parameter) {
        if (mDelegate == null) {
            FdImageLoaderLog.logError(3);
            return;
        }
        try {
            // The config is logged before the delegate runs, so it appears in the log even when
            // the load throws.
            FdImageLoaderLog.logConfig(parameter);
            mDelegate.loadImage(context, parameter);
        } catch (Exception e) {
            FdImageLoaderLog.logError(e);
        }
    }

    /**
     * 预加载
     *
     * @param parameter
     */
    public void preLoad(Context context, FdImageLoaderConfig parameter) {
        if (mDelegate == null) {
            FdImageLoaderLog.logError(3);
            return;
        }
        try {
            FdImageLoaderLog.logConfig(parameter);
            mDelegate.preLoad(context, parameter);
        } catch (Exception e) {
            FdImageLoaderLog.logError(e);
        }
    }

    /**
     * Clears downloads.
     */
    public static void clearDownloads(Context context) {
        try {
            if (getInstance() == null) {
                FdImageLoaderLog.logError(2);
                return;
            }
            if (getInstance().mDelegate == null) {
                FdImageLoaderLog.logError(3);
                return;
            }
            getInstance().mDelegate.clearDownloads(context);
        } catch (Exception e) {
            FdImageLoaderLog.logError(e);
        }

    }


    /**
     * Clears memory cache.
     */

    public static void clearMemory(Context context) {

        try {
            if (getInstance() == null) {
                FdImageLoaderLog.logError(2);
                return;
            }
            if (getInstance().mDelegate == null) {
                FdImageLoaderLog.logError(3);
                return;
            }
            getInstance().mDelegate.clearMemory(context);
        } catch (Exception e) {
            FdImageLoaderLog.logError(e);
        }
    }

    /**
     * 单例初始化对象
     */
    public static final class Holder {
        private static final FdImageLoader INSTANCE = new FdImageLoader();

        private Holder() {
        }

    }


}
