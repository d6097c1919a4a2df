/*
 * Holds one camp comment as a list item for DataBindingAdapter, bound to the item_camp_comment
 * layout, and derives its display strings from the raw fields. getContentDisplay builds the body
 * text and adds a bold mention of the replied-to user when repliedComment has a user name.
 * getDisplayCreateTime, getLikeCountStr and getCategoryDisplayName turn commentTime, likeCount and
 * isHot into text. Setters only store values, and every display getter recomputes from the current
 * fields on each call, so a changed field shows up at the next read.
 */
package io.zaltevia.app.camp.model;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.view.DataBindingAdapter;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;

public final class CampCommentModel implements DataBindingAdapter.IItem {

    private String avatarUrl;

    private int campId;

    private int campPhase;

    private String commentId;

    private long commentTime;

    private String content;

    /**
     * Chooses the label returned by getCategoryDisplayName; it stays false unless setHot is
     * called.
     */
    private boolean isHot = false;

    private int likeCount;

    private boolean liked;

    /**
     * showCateName starts false and showDecorator starts true; this class only stores and returns
     * them.
     */
    private boolean showCateName = false;

    private boolean showDecorator = true;

    private int userId;

    private String userName;

    private CampCommentReplyModel repliedComment;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCampId() {
        return campId;
    }

    public int getCampPhase() {
        return campPhase;
    }

    public String getCategoryDisplayName() {
        // Returns the hot-comment label when isHot is set and the all-comments label otherwise.
        return isHot ? "热评" : "全部";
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

    /**
     * A new builder is made on every call, so two calls never share span objects.
     */
    public Spannable getContentDisplay() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // With no replied comment, or when its user name is null, the result holds only content
        // and has no spans.
        if (repliedComment != null) {
            if (repliedComment.getUserName() != null) {
                spannableStringBuilder.append("回复@").append(repliedComment.getUserName()).append("：");
                // The spans run from index 2, the @ sign, up to name length plus 3, exclusive. For
                // the name "Ann" the prefix is 回复@Ann：, and indexes 2 to 6 cover @Ann while the
                // leading reply word and the trailing colon stay unstyled.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#030303")), 2, repliedComment.getUserName().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 2, repliedComment.getUserName().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        spannableStringBuilder.append(content);

        return spannableStringBuilder;
    }

    public String getDisplayCreateTime() {
        // TimeUtils formats commentTime, so the pattern chosen for a given age comes from that
        // helper.
        return TimeUtils.getChiDefaultYYYYOrMMDDOrDDHHMM(commentTime);
    }

    @Override
    public int getLayout() {
        return R.layout.item_camp_comment;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLikeCountStr() {
        // A zero or negative count gives an empty string so no number is shown; a positive count
        // goes through TextUtils.formatStandardCountText.
        if (likeCount > 0) {
            return TextUtils.formatStandardCountText(likeCount);
        }

        return "";
    }

    public CampCommentReplyModel getRepliedComment() {
        return repliedComment;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isShowCateName() {
        return showCateName;
    }

    public boolean isShowDecorator() {
        return showDecorator;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCampId(int campId) {
        this.campId = campId;
    }

    public void setCampPhase(int campPhase) {
        this.campPhase = campPhase;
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

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setRepliedComment(CampCommentReplyModel repliedComment) {
        this.repliedComment = repliedComment;
    }

    public void setShowCateName(boolean showCateName) {
        this.showCateName = showCateName;
    }

    public void setShowDecorator(boolean showDecorator) {
        this.showDecorator = showDecorator;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
