/*
 * Describes one followed topic as a final, serializable bean whose seven private fields are
 * reached only through getters and setters that store and return values unchanged. Because it is
 * final, it cannot be subclassed.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public final class MineFocusTopicModel implements Serializable {

    private long topicId;
    private String title;
    private String description;
    /**
     * A long, like commentCount, so counts past the int range still fit; both start at 0.
     */
    private long pv;
    private int style;
    /**
     * Exposed through isHasNewComment and setHasNewComment, the boolean accessor pattern applied
     * to this field name.
     */
    private boolean hasNewComment;
    private long commentCount;

    public long getCommentCount() {
        return commentCount;
    }

    public String getDescription() {
        return description;
    }

    public long getPv() {
        return pv;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public long getTopicId() {
        return topicId;
    }

    public boolean isHasNewComment() {
        return hasNewComment;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasNewComment(boolean hasNewComment) {
        this.hasNewComment = hasNewComment;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }
}
