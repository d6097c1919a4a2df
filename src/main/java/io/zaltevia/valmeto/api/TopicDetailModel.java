/*
 * Extends BaseResponseModel with a topic's detail: comment count, page-view count, title,
 * description, style code, focus flag, and nested publisher, section and related-subject models.
 * It adds only plain accessors. Fields that are never set read as 0, false or null.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class TopicDetailModel extends BaseResponseModel {

    /**
     * commentCount and pv are longs and are never derived here; they hold whatever was assigned.
     */
    private long commentCount;
    private String description;
    private boolean focusStatus;  //是否聚焦
    private long id;
    /**
     * The nested models and the list are kept by reference and may be null, so callers must check
     * them before reading inside.
     */
    private PublisherInfoModel publisherInfoVo;
    private long pv;
    /**
     * An int code with no constants defined in this class; an unset style reads as 0.
     */
    private int style;  //样式
    private String title;
    private TopicSectionSimpleInfoModel topicSectionSimpleInfoVo;
    /**
     * The field and accessor names say SubjectSimpleInfoVo, but the element type is
     * TopicRelationSubjectModel.
     */
    private List<TopicRelationSubjectModel> topicSubjectSimpleInfoVoList;

    public long getCommentCount() {
        return commentCount;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public PublisherInfoModel getPublisherInfoVo() {
        return publisherInfoVo;
    }

    public long getPv() {
        return pv;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public TopicSectionSimpleInfoModel getTopicSectionSimpleInfoVo() {
        return topicSectionSimpleInfoVo;
    }

    public List<TopicRelationSubjectModel> getTopicSubjectSimpleInfoVoList() {
        return topicSubjectSimpleInfoVoList;
    }

    public boolean isFocusStatus() {
        return focusStatus;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFocusStatus(boolean focusStatus) {
        this.focusStatus = focusStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPublisherInfoVo(PublisherInfoModel publisherInfoVo) {
        this.publisherInfoVo = publisherInfoVo;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicSectionSimpleInfoVo(TopicSectionSimpleInfoModel topicSectionSimpleInfoVo) {
        this.topicSectionSimpleInfoVo = topicSectionSimpleInfoVo;
    }

    public void setTopicSubjectSimpleInfoVoList(List<TopicRelationSubjectModel> topicSubjectSimpleInfoVoList) {
        this.topicSubjectSimpleInfoVoList = topicSubjectSimpleInfoVoList;
    }




}
