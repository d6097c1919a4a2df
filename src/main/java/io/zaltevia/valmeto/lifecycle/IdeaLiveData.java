/*
 * Broadcasts changes to ideas and their replies as IdeaChangeModel values through LiveData. The
 * two convenience setValue overloads build the model from a change type plus either a bare note
 * id, leaving commentModel null, or a CommentModel whose noteId they copy.
 */
package io.zaltevia.valmeto.lifecycle;

import androidx.lifecycle.MutableLiveData;

import io.zaltevia.lib.basic.model.CommentModel;

/**
 * 包含见解变更相关信息
 */
public class IdeaLiveData extends MutableLiveData<IdeaLiveData.IdeaChangeModel> {
    /**
     * These overrides only delegate to MutableLiveData: postValue may be called from any thread,
     * and setValue only from the main thread.
     */
    @Override
    public void postValue(IdeaChangeModel value) {
        super.postValue(value);
    }

    @Override
    public void setValue(IdeaChangeModel value) {
        super.setValue(value);
    }

    public void setValue(int changeType, String noteId) {
        this.setValue(new IdeaChangeModel(changeType, noteId, null));
    }

    /**
     * Reads the note id from commentModel, so a null commentModel throws NullPointerException.
     */
    public void setValue(int changeType, CommentModel commentModel) {
        this.setValue(new IdeaChangeModel(changeType, commentModel.noteId, commentModel));
    }

    /**
     * Values for IdeaChangeModel.changeType, telling observers whether an idea or a reply was
     * added or deleted.
     */
    public final class ChangeType {
        public static final int NEW_IDEA = 1; //添加新的见解
        public static final int DELETE_IDEA = 2; //删除见解
        public static final int NEW_IDEA_REPLY = 3; //添加新的评论
        public static final int DELETE_IDEA_REPLY = 4; //删除评论
    }

    public static class IdeaChangeModel {
        public int changeType;
        public String noteId;
        public CommentModel commentModel;

        public IdeaChangeModel(int changeType, String noteId, CommentModel commentModel) {
            this.changeType = changeType;
            this.noteId = noteId;
            this.commentModel = commentModel;
        }
    }
}
