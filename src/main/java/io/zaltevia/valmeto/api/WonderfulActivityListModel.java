/*
 * Describes an activity list item, mostly as public fields, with publisherInfo kept private behind
 * a getter and setter.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.FindPublisherInfoModel;
import io.zaltevia.lib.basic.model.JavaImageModel;

public class WonderfulActivityListModel extends BaseResponseModel {
    
    public String classifyId;
    public int commentCount;
    public JavaImageModel imageUrl;
    public String infoSubTitle;
    public String infoTitle;
    public int likeCount;
    public boolean likeStatus;
    public long publishTime;
    private FindPublisherInfoModel publisherInfo;
    public String resourceId;
    public String shareImgUrl;
    public String shareUrl;
    public int templateType;
    
    /**
     * This is the only constructor, so the class has no no-argument constructor and every instance
     * must be given a templateType. All other fields start as null, 0 or false.
     */
    public WonderfulActivityListModel(int templateType) {
        this.templateType = templateType;
    }
    
    public FindPublisherInfoModel getPublisherInfo() {
        return publisherInfo;
    }
    
    public void setPublisherInfo(FindPublisherInfoModel publisherInfo) {
        this.publisherInfo = publisherInfo;
    }
}
