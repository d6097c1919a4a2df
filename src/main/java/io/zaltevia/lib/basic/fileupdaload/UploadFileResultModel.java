/*
 * Result returned inside BaseJavaResponseModel by both upload endpoints. It holds the uploaded
 * file's storage and preview URLs as plain mutable strings, with no checks.
 */
package io.zaltevia.lib.basic.fileupdaload;

/**
 * 上传文件结果
 */
public class UploadFileResultModel {

    /**
     * 上传后的存储地址
     */
    private String storageUrl;

    /**
     * 上传后的预览地址
     */
    private String previewUrl;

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
