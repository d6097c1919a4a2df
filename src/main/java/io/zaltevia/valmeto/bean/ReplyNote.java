/*
 * Serializable reply attached to a Note, with its own id, subject, content, images, Stamp and
 * reply time. Every accessor reads or writes its field directly, and setImages keeps the caller's
 * list rather than a copy.
 */
package io.zaltevia.valmeto.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyNote implements Serializable {
    private int id;
    private String subject;
    private List<Images> images;
    private Stamp stamp;
    /**
     * Separate from Note.replyTime, and nothing here keeps the two values in step.
     */
    private long replyTime;
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStamp(Stamp stamp) {
        this.stamp = stamp;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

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

    public long getReplyTime() {
        return replyTime;
    }

    public String getSubject() {
        return subject;
    }

    public List<Images> getImages() {
        return images;
    }
}
