/*
 * Holds one notification: its title and content, whether it is global, a type string for
 * navigation, publish time, sender details and extra page parameters.
 */
package io.zaltevia.lib.basic.model;

import java.util.Map;

public class NotificationModel{
    /**
     * Match these against the type field to pick the target page: comment like, comment reply or
     * feedback reply.
     */
    public static final String VIEW_TYPE_COMMENT_LIKE = "CommentLike";// 笔记评论点赞
    public static final String VIEW_TYPE_COMMENT_PEPLY = "CommentReply";// 笔记评论回复
    public static final String VIEW_TYPE_FEEDBACK = "FeedBackReply";// 留言反馈回复

    public int userId;
    public int id;

    /**
     * 消息 标题
     */
    public String title;

    /**
     * 消息 内容
     */
    public String content;

    /**
     * 是否是全局推送
     */
    public boolean isGlobal;

    /**
     * 推送类型 及跳转页面
     */
    public String type;

    /**
     * 推送时间
     */
    public long publishTime;

    /**
     * 发送者头像
     */

    public String senderAvatar;

    /**
     * 发送者Id
     */

    public Integer senderId;

    /**
     * 发送者名字
     */

    public String senderName;

    /**
     * 自定义页面需要的参数
     */
    public Map<String, String> fields;

}
