/*
 * Holds one notification as public fields, with extra string key-value pairs kept in fields.
 */
package io.zaltevia.valmeto.api;

import java.util.Map;

public class NotificationModel {

    public static final String VIEW_TYPE_FEEDBACK = "FeedBackReply";

    public String content;
    public Map<String, String> fields;
    public int id;
    public boolean isGlobal;
    public long publishTime;
    public String senderAvatar;
    /**
     * Boxed, so it can be null when no sender id is present, unlike userId, which defaults to 0.
     */
    public Integer senderId;
    public String senderName;
    public String title;
    public String type;
    public int userId;

}
