/*
 * Holds one downloadLog record as a mutable bean of six fields: id, url, threadId, downloadedSize,
 * localPath and status. Each field has a plain getter and setter that store the value unchanged,
 * with no validation.
 */
package io.zaltevia.bean;

public class downloadLog {

    private Long id;
    private String url;
    private Integer threadId;
    /**
     * downloadedSize is a Long and stays null after the no-argument or id-only constructor. Adding
     * to it without a null check throws NullPointerException on unboxing.
     */
    private Long downloadedSize;
    private String localPath;
    private Integer status;

    public downloadLog() {
    }

    public Long getDownloadedSize() {
        return this.downloadedSize;
    }

    public Long getId() {
        return this.id;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Integer getThreadId() {
        return this.threadId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setDownloadedSize(Long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setThreadId(Integer threadId) {
        this.threadId = threadId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public downloadLog(Long id) {
        this.id = id;
    }

    /**
     * Fills all six fields from the arguments exactly as given, null included.
     */
    public downloadLog(Long id, String url, Integer threadId, Long downloadedSize, String localPath, Integer status) {
        this.id = id;
        this.url = url;
        this.threadId = threadId;
        this.downloadedSize = downloadedSize;
        this.localPath = localPath;
        this.status = status;
    }
}
