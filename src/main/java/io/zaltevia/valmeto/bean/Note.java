/*
 * Serializable record of one note: id, subject, body text, creation time, a Stamp, images, a
 * status code and reply data. Reply state is held twice, once as replyStatus and replyTime on the
 * note itself and once as a nested ReplyNote with its own time, and nothing here keeps the two in
 * step. Every accessor reads or writes its field directly, so nested objects are shared with the
 * caller.
 */
package io.zaltevia.valmeto.bean;

import java.io.Serializable;
import java.util.List;

public class Note implements Serializable {
    private int id;
    private String subject;
    private String content;
    private long createTime;
    private Stamp stamp;
    private int replyStatus;
    private long replyTime;
    private ReplyNote replyNote;
    private List<Images> images;
    private int status;

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStamp(Stamp stamp) {
        this.stamp = stamp;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setReplyNote(ReplyNote replyNote) {
        this.replyNote = replyNote;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it
     * also show through getImages.
     */
    public void setImages(List<Images> images) {
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public Stamp getStamp() {
        return stamp;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ReplyNote getReplyNote() {
        return replyNote;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public List<Images> getImages() {
        return images;
    }
}
