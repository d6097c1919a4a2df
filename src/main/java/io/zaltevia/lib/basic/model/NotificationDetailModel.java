package io.zaltevia.lib.basic.model;

/**
 * Detail of an official notification and its sender.
 */
public class NotificationDetailModel {

    private String title;
    private String content;
    private long senderId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getSenderId() {
        return senderId;
    }
}
