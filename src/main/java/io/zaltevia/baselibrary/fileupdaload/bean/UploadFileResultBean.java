/*
 * Holds the two URLs returned after a successful upload, a preview URL and a storage URL, with
 * plain getters and setters.
 */
package io.zaltevia.baselibrary.fileupdaload.bean;

public class UploadFileResultBean {

    private String previewUrl;
    private String storageUrl;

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
