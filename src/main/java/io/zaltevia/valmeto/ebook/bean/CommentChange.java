/*
 * Bundles one change to a comment: a ChangeType code, the note id it belongs to, and a
 * CommentModel and an IdeaCommentModel payload. The constructor stores all four values as given,
 * without checks, so either payload may be null.
 */
package io.zaltevia.valmeto.ebook.bean;

public class CommentChange{
    public int changeType;

    public CommentModel commentModel;

    public IdeaCommentModel ideaCommentModel;

    public String noteId;
    public CommentChange(int changeType,String noteId,CommentModel commentModel,IdeaCommentModel ideaCommentModel){
        this.changeType = changeType;
        this.noteId = noteId;
        this.commentModel = commentModel;
        this.ideaCommentModel = ideaCommentModel;
    }

    /**
     * The codes are plain ints 1 through 5, and the changeType field is a bare int, so nothing
     * stops a caller from passing another value.
     */
    public final class ChangeType{
        public static final int NEW_COMMENT = 0x01;
        public static final int DELETE_COMMENT = 0x02;
        public static final int NEW_COMMENT_REPLY = 0x03;
        public static final int DELETE_COMMENT_REPLY = 0x04;
        public static final int LIKE_COMMENT = 0x05;
    }
}
