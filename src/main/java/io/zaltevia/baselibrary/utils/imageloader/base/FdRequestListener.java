package io.zaltevia.baselibrary.utils.imageloader.base;

import com.bumptech.glide.request.RequestListener;

/**
 * 图片加载请求的结果监听
 */
public interface FdRequestListener extends RequestListener<Object> {
}
