/*
 * Holds a replied comment's text, int id and user name as public fields.
 */
package io.zaltevia.valmeto.api;

public class RepliedCommentModel {
    public String content;
    public int id;
    public String userName;
}
