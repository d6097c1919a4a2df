/*
 * A plain data holder for one file record, with its name, state, total and completed sizes, URL
 * and FragmentId, filled through the full constructor or the setters.
 */
package io.zaltevia.bean;

/**
 * One row of the FILE_STATE table. FileStateDao keys it on FragmentId, the last column.
 */
public class FileState {
    private String fileName;
    /**
     * Every field is a boxed Long or a String, so a row made with the no-arg constructor holds
     * nulls, and unboxing one to long throws NullPointerException.
     */
    private Long state;
    private Long fileSize;
    private Long completeSize;
    private String url;
    private Long FragmentId;

    public FileState() {
    }

    /**
     * Arguments follow the column order, with FragmentId last.
     */
    public FileState(String fileName, Long state, Long fileSize, Long completeSize, String url, Long FragmentId) {
        this.fileName = fileName;
        this.state = state;
        this.fileSize = fileSize;
        this.completeSize = completeSize;
        this.url = url;
        this.FragmentId = FragmentId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getState() {
        return state;
    }

    public void setState(Long state) {
        this.state = state;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(Long completeSize) {
        this.completeSize = completeSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getFragmentId() {
        return FragmentId;
    }

    public void setFragmentId(Long FragmentId) {
        this.FragmentId = FragmentId;
    }
}
