/*
 * Upload result holding a storage URL and a preview URL. Both stay null until set or deserialized.
 */
package io.zaltevia.valmeto.api;

/**
 * description:文件上传响应实体
 */
public class UploadFileResultModel {

    private String storageUrl;//存储url

    private String previewUrl;//预览url

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }
}
