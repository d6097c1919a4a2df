/*
 * Describes a change to an idea with an int change type, a note id, a comment model and an idea
 * comment model. It can also carry a from string, given either as the fifth constructor argument
 * or through setFrom.
 */
package io.zaltevia.lib.basic.event;

import io.zaltevia.lib.basic.model.CommentModel;
import io.zaltevia.lib.basic.model.IdeaCommentModel;

/**
 * 想法变化事件
 */
public class IdeaChangeEvent {
    /**
     * ChangeType is a non-static inner class, but its constants are compile-time static finals, so
     * code reads them as IdeaChangeEvent.ChangeType.NEW_IDEA without creating any instance.
     */
    public final class ChangeType{
        //新增想法
        public final static  int NEW_IDEA = 1;
        //删除想法
        public final static  int DELETE_IDEA = 2;
        //新增想法回复
        public final static  int NEW_IDEA_REPLY = 3;
        //删除想法回复
        public final static  int DELETE_IDEA_REPLY = 4;

        //点赞内容
        public final static  int LIKE_IDEA = 5;
    }


    /**
     * 想法变化类型，参考{@link io.zaltevia.lib.basic.event.IdeaChangeEvent.ChangeType}
     */
    public int changeType;

    public String noteId;

    public CommentModel commentModel;

    public IdeaCommentModel ideaCommentModel;

    private String from;

    public String getFrom() {
        return from;
    }

    /**
     * setFrom returns this, so new IdeaChangeEvent(type, id, c, ic).setFrom(x) produces the same
     * state as the five-argument constructor.
     */
    public IdeaChangeEvent setFrom(String from) {
        this.from = from;
        return this;
    }

    public IdeaChangeEvent(int changeType, String noteId, CommentModel commentModel, IdeaCommentModel ideaCommentModel) {
        this.changeType = changeType;
        this.noteId = noteId;
        this.commentModel = commentModel;
        this.ideaCommentModel = ideaCommentModel;
    }

    public IdeaChangeEvent(int changeType, String noteId, CommentModel commentModel, IdeaCommentModel ideaCommentModel, String from) {
        this.changeType = changeType;
        this.noteId = noteId;
        this.commentModel = commentModel;
        this.ideaCommentModel = ideaCommentModel;
        this.from = from;
    }
}
