package io.zaltevia.baselibrary.utils.glide;

/**
 * Glide 图片缓存配置
 */

public class GlideCatchConfig {
    /**
     * 图片缓存大小 按字节算
     */
    public static final int GLIDE_CATCH_SIZE = 100*1000*1000;
    /**
     * 图片缓存目录
     */
    public static final String GLIDE_CARCH_DIR = "image_catch";

}
