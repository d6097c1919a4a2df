package io.zaltevia.baselibrary.utils.imageloader.progress;

/**
 * 图片加载进度
 */
public interface ILoadListener {

    /**
     * @param progress 0-100
     */
    void onProgress(int progress);
}
