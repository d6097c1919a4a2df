/*
 * Carries a comments response as two CampCommentModel lists, regular and hot, and stores and
 * returns each list as given with no null or empty handling.
 */
package io.zaltevia.app.camp.model;

import java.util.List;

public final class CampCommentsRespModel {

    private List<CampCommentModel> comments;

    private List<CampCommentModel> hotComments;

    public List<CampCommentModel> getComments() {
        return comments;
    }

    public List<CampCommentModel> getHotComments() {
        return hotComments;
    }

    public void setComments(List<CampCommentModel> comments) {
        this.comments = comments;
    }

    public void setHotComments(List<CampCommentModel> hotComments) {
        this.hotComments = hotComments;
    }
}
