/*
 * Holds the settings of one image load: what to load, the view to show it in, placeholder and
 * error resources, cache mode, override sizes and whether to skip the memory cache. Every field is
 * public and also has a getter and setter, so callers and the subclass FdImageLoaderConfig can use
 * either. Unset ints start at -1 and imageType at 0, but FdImageLoaderConfig copies each of these
 * from its Builder, whose unset ints are 0, so a built config carries -1 only where the Builder
 * was given -1.
 */
package io.zaltevia.baselibrary.utils.imageloader.base;

import android.content.Context;
import android.widget.ImageView;

/**
 * @Description : 基本的图片配置项
 */

public class BaseImageConfig {
    /** 加载框架 */
    public FdImageLoader loader;
    /** 图片类型 */
    public int imageType = 0;
    /** 网络图片地址或者本地图片地址 */
    public Object model = null;
    /** 上下文 */
    public Context context;
    /** 需要显示图片的Image */
    public ImageView imageView;
    /** 占位图片 */
    public int placeholder = -1;
    /** 错误图片 */
    public int errorPic = -1;
    /** 缓存模式 */
    public int cacheType = -1;
    /** 图片的加载尺寸 */
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public int overrideSize = -1;
    /** 跳过内存缓存 */
    public boolean isSkipMemoryCache;

    public int getCacheType() {
        return cacheType;
    }

    public Context getContext() {
        return context;
    }

    public int getErrorPic() {
        return errorPic;
    }

    public int getImageType() {
        return imageType;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * FdImageLoaderConfig.Builder.into reads the model through this getter to decide whether a
     * String path goes to the GIF load.
     */
    public Object getLoadModel() {
        return model;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getOverrideSize() {
        return overrideSize;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setErrorPic(int errorPic) {
        this.errorPic = errorPic;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }


    public void setModel(Object model) {
        this.model = model;
    }

    public void setOverrideHeight(int overrideHeight) {
        this.overrideHeight = overrideHeight;
    }

    public void setOverrideSize(int overrideSize) {
        this.overrideSize = overrideSize;
    }

    public void setOverrideWidth(int overrideWidth) {
        this.overrideWidth = overrideWidth;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public void setSkipMemoryCache(boolean skipMemoryCache) {
        isSkipMemoryCache = skipMemoryCache;
    }

}
