/*
 * Public-field holder of the comment being replied to: id, author name and text.
 */
package io.zaltevia.lib.basic.model;

/**
 * @desc 被评论实体
 */
public class RepliedCommentModel {

    public int id;
    public String userName;

    /**
     * 被评内容
     */
    public String content;

}
