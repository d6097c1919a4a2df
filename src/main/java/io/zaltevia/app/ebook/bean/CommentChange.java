/*
 * Describes one change to a comment: changeType selects a ChangeType code, and noteId,
 * commentModel and ideaCommentModel carry the affected data. The constructor takes changeType
 * before noteId.
 */
package io.zaltevia.app.ebook.bean;

public class CommentChange {
    public String noteId;
    public int changeType;
    public CommentModel commentModel;
    public IdeaCommentModel ideaCommentModel;

    public CommentChange(int changeType, String noteId, CommentModel commentModel, IdeaCommentModel ideaCommentModel) {
        this.changeType = changeType;
        this.noteId = noteId;
        this.commentModel = commentModel;
        this.ideaCommentModel = ideaCommentModel;
    }

    /**
     * Integer codes 1 to 5 for changeType. Nothing in the class checks that changeType holds one
     * of them.
     */
    public final class ChangeType {
        public static final int NEW_COMMENT = 1;
        public static final int DELETE_COMMENT = 2;
        public static final int NEW_COMMENT_REPLY = 3;
        public static final int DELETE_COMMENT_REPLY = 4;
        public static final int LIKE_COMMENT = 5;
    }
}
