/*
 * Describes a change to an idea or a reply as a numeric change kind, a note id, two comment models
 * and an optional origin string. Its fields are public and mutable, so they can be read directly.
 */
package io.zaltevia.valmeto.event;

import io.zaltevia.valmeto.api.CommentModel;
import io.zaltevia.valmeto.api.IdeaCommentModel;

public class IdeaChangeEvent {

    /**
     * Holds codes one to five for changeType. The field is a plain int, so nothing rejects values
     * outside this set.
     */
    public final class ChangeType{
        public static final int NEW_IDEA = 1;
        public static final int DELETE_IDEA = 2;
        public static final int NEW_IDEA_REPLY = 3;
        public static final int DELETE_IDEA_REPLY = 4;
        public static final int LIKE_IDEA = 5;
    }

    public int changeType;
    public String noteId;
    public CommentModel commentModel;
    public IdeaCommentModel ideaCommentModel;

    /**
     * The four-argument constructor leaves this null unless setFrom is called on the new object.
     */
    private String from;

    public IdeaChangeEvent(int changeType, String noteId, CommentModel commentModel, IdeaCommentModel ideaCommentModel) {
        this.changeType = changeType;
        this.noteId = noteId;
        this.commentModel = commentModel;
        this.ideaCommentModel = ideaCommentModel;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Returns this, so the call can be chained right after the four-argument constructor and gives
     * the same result as the five-argument one.
     */
    public IdeaChangeEvent setFrom(String from) {
        this.from = from;
        return this;
    }

    public IdeaChangeEvent(int changeType, String noteId, CommentModel commentModel, IdeaCommentModel ideaCommentModel, String from) {
        this.changeType = changeType;
        this.noteId = noteId;
        this.commentModel = commentModel;
        this.ideaCommentModel = ideaCommentModel;
        this.from = from;
    }
}
