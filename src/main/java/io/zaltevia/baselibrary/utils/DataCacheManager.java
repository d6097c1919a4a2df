package io.zaltevia.baselibrary.utils;

import android.content.Context;

/**
 * 本地数据缓存，存取在 {@link SharePreferencesUtil} 的同名文件与键下
 */
public class DataCacheManager {
    /**
     * A single shared instance.
     */
    private static final DataCacheManager INSTANCE = new DataCacheManager();

    public static DataCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 读取缓存的对象，没有时为 null
     */
    public <T> T getObject(Context context, String spName, String key, Class<T> clazz) {
        // The file name and key are passed through unchanged, so they must match the ones used
        // when the object was saved.
        return SharePreferencesUtil.getInstance().get(context, spName, key, clazz);
    }
}
