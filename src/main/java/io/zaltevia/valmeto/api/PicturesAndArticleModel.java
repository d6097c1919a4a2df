/*
 * Carries one picture-and-article entry. The classification, title, image, counters, like status
 * and publish time are public fields, while the publisher object is private.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.FindPublisherInfoModel;
import io.zaltevia.lib.basic.model.JavaImageModel;

public class PicturesAndArticleModel extends BaseResponseModel {
    public String classifyId;
    public String classifyName;
    public int commentCount;
    public JavaImageModel imageUrl;
    public String infoTitle;
    public int likeCount;
    public boolean likeStatus;
    public long publishTime;
    public String resourceId;
    public int shareCount;

    /**
     * Unlike the public fields above, this field is private, so code must read and write it
     * through getPublisherInfo and setPublisherInfo.
     */
    private FindPublisherInfoModel publisherInfo;

    public FindPublisherInfoModel getPublisherInfo() {
        return publisherInfo;
    }

    public void setPublisherInfo(FindPublisherInfoModel publisherInfo) {
        this.publisherInfo = publisherInfo;
    }
}
