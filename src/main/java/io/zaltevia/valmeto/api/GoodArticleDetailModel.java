/*
 * Holds one article's details in public fields: ids, a classify object, titles, images, counts,
 * status flags and a click URL. Nothing is computed.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.JavaImageModel;

import java.util.List;

/**
 * 情绪干货详情实体类
 */
public class GoodArticleDetailModel extends BaseResponseModel {
    /**
     * classifyId : 25
     * id : 102b9fa770574dc281b9d4db4a6e0586
     * infoSubTitle : 102b9fa770574dc281b9d4db4a6e0586
     * infoTitle : c4ca4238a0b923820dcc509a6f75849b
     * infoType : 3
     * likeCount : 0
     * publishTime : 1528279240000
     * resourceId : 123456
     * shareCount : 0
     * templateType : 3
     * 是否需要隐藏：true隐藏，false不隐藏
     */
    public ClassifyModel classify;
    /**
     * classifyId is a plain string kept next to the classify object; nothing here keeps the two in
     * step.
     */
    public String classifyId;
    public String id;
    /**
     * A list of images, unlike KnowledgeCapsulesModel, which holds a single JavaImageModel.
     */
    public List<JavaImageModel> imageUrl;
    public String infoSubTitle;
    public String infoTitle;
    public int infoType;
    public int likeCount;
    public long publishTime;
    public String resourceId;
    public int shareCount;
    public int templateType;
    public boolean disabled;
    public boolean clickStatus;
    public boolean likeStatus;
    public int commentCount;
    public int favoriteCount;
    public boolean showStatusInFirstPage;
    public String clickUrl;
}
