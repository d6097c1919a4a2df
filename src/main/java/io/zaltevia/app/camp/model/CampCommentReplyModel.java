/*
 * Holds the comment being replied to, nested in CampCommentModel as repliedComment. Its fields are
 * stored and returned as given, and getDisplayContent builds a name-then-text line with the name
 * part styled.
 */
package io.zaltevia.app.camp.model;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public final class CampCommentReplyModel {

    private String avatarUrl;
    private String commentId;
    private long commentTime;
    private String content;
    private int likeCount;
    private int userId;
    private String userName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCommentId() {
        return commentId;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public Spannable getDisplayContent() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // When userName is null the returned builder stays empty, so content is not shown either.
        if (userName != null) {
            spannableStringBuilder.append(userName).append("：").append(content);
            // Both spans cover index 0 up to name length plus 1, exclusive, which takes in the
            // name and the full-width colon after it. For the name "Ann" that is indexes 0 to 4
            // exclusive, and the content starting at index 4 stays plain.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#030303")), 0, userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
