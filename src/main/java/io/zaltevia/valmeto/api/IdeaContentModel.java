/*
 * Holds a note with its comment list and three flags: whether the publisher is followed, and
 * whether the note or the comments were deleted. Access is through getters; only the follow flag
 * has a setter.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.IdeaCommentModel;

import java.util.List;

public class IdeaContentModel extends BaseResponseModel {


    /**
     * list : [{"bookId":0,"commentCount":0,"commentNo":"string","content":"string","createTime":"2019-03-14T08:20:18.518Z","likeCount":0,"likeStatus":0,"mobile":"string","nickName":"string","replyUser":{},"sourceTitle":"string","tradeNo":"string","userId":0}]
     * note : {"commentCount":0,"commentNo":"string","content":"string","createTime":"2019-03-14T08:20:18.518Z","isVip":true,"likeCount":0,"mobile":"string","nickName":"string","publisherName":"string","sourceTitle":"string","tradeNo":"string","userId":0}
     * bookId : Long 书籍或者文章ID
     * tradeNo : 交易编号
     * sourceTitle : 笔记来源标题
     */

    private boolean focusStatus;
    /**
     * Comments are IdeaCommentModel items. getList returns this list object itself.
     */
    private List<IdeaCommentModel> list;
    /**
     * The note is a MyIdeaModel, separate from the comment items.
     */
    private MyIdeaModel note;
    /**
     * These deletion flags are read-only; neither has a setter.
     */
    private boolean noteDeleteFlag;
    private boolean commentDeleteFlag;

    public List<IdeaCommentModel> getList() {
        return list;
    }


    public MyIdeaModel getNote() {
        return note;
    }


    /**
     * Reads focusStatus. The getter and setter names differ from the field name.
     */
    public boolean isPublisherLikeStatus() {
        return focusStatus;
    }

    public void setPublisherLikeStatus(boolean focusStatus) {
        this.focusStatus = focusStatus;
    }

    public boolean isNoteDeleteFlag() {
        return noteDeleteFlag;
    }

    public boolean isCommentDeleteFlag() {
        return commentDeleteFlag;
    }
}
