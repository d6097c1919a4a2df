/*
 * Holds a note draft as a serializable bean: its media list, circle info, title and content, each
 * behind a plain getter and setter.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.ArrayList;

public class NoteDraftModel implements Serializable {

    /**
     * Serializing a draft also writes this list and its LocalMedia elements. If those are not
     * serializable, writing fails with NotSerializableException.
     */
    private ArrayList<LocalMedia> localMediaList;//媒体文件列表

    private TopicCircleInfoModel circleInfoModel;//圈子信息
    private String noteTitle;//笔记标题
    private String noteContent; //笔记内容

    public TopicCircleInfoModel getCircleInfoModel() {
        return circleInfoModel;
    }

    public ArrayList<LocalMedia> getLocalMediaList() {
        return localMediaList;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setCircleInfoModel(TopicCircleInfoModel circleInfoModel) {
        this.circleInfoModel = circleInfoModel;
    }

    /**
     * Keeps the caller's list by reference, so later changes made through that reference show up
     * in the draft.
     */
    public void setLocalMediaList(ArrayList<LocalMedia> localMediaList) {
        this.localMediaList = localMediaList;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }
}
