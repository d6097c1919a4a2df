package io.zaltevia.valmeto.bean;

/**
 * The server's answer to a posted note reply.
 */
public class BackNote {
    private int noteId;
    private int status;
    private long createTime;

    public int getNoteId() {
        return noteId;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
