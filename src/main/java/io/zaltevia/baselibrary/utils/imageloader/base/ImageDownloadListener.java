package io.zaltevia.baselibrary.utils.imageloader.base;

/**
 * 图片下载监听
 */
public interface ImageDownloadListener {

    /**
     * @param progress 0-100
     */
    void onDownloadProgress(int progress);

    /**
     * @param success 是否保存成功
     * @param path    保存的文件路径
     * @param type    图片的 MIME 类型
     */
    void onDownloadComplete(boolean success, String path, String type);
}
