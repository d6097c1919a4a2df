/*
 * Holds one row of the DOWNLOAD table as a mutable bean. DownloadDao writes it through the getters
 * and rebuilds it through the seven-argument constructor or the setters. Every field is a boxed
 * type, so null means unset and is stored as SQL NULL. Implementing Serializable lets whole
 * instances be serialized.
 */
package io.zaltevia.bean;

import java.io.Serializable;

public class Download implements Serializable {
    /**
     * Primary key in DownloadDao. getKey returns it and insert never replaces it, so it must be
     * set before saving, and changing it later points the bean at a different row.
     */
    private String url;
    private Long startPos;
    private Long endPos;
    private Long completeSize;
    private Long ThreadId;
    private String fileName;
    private Long FragmentId;

    public Download() {
    }

    public Download(String url) {
        this.url = url;
    }

    /**
     * Parameter order matches cursor positions 0 to 6 in DownloadDao.readEntity, so reordering the
     * parameters silently swaps fields on every read.
     */
    public Download(String url, Long startPos, Long endPos, Long completeSize, Long ThreadId, String fileName, Long FragmentId) {
        this.url = url;
        this.startPos = startPos;
        this.endPos = endPos;
        this.completeSize = completeSize;
        this.ThreadId = ThreadId;
        this.fileName = fileName;
        this.FragmentId = FragmentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getStartPos() {
        return startPos;
    }

    public void setStartPos(Long startPos) {
        this.startPos = startPos;
    }

    public Long getEndPos() {
        return endPos;
    }

    public void setEndPos(Long endPos) {
        this.endPos = endPos;
    }

    public Long getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(Long completeSize) {
        this.completeSize = completeSize;
    }

    public Long getThreadId() {
        return ThreadId;
    }

    public void setThreadId(Long ThreadId) {
        this.ThreadId = ThreadId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getFragmentId() {
        return FragmentId;
    }

    public void setFragmentId(Long FragmentId) {
        this.FragmentId = FragmentId;
    }

}
