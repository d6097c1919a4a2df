/*
 * Carries one news feed item: its text, media, images, category, links and share, like and play
 * counts, mostly as public fields read and written directly. Only the publisher info is private,
 * behind a getter and setter.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.FindPublisherInfoModel;
import io.zaltevia.lib.basic.model.JavaImageModel;

import java.util.List;

public class NewsListModel extends BaseResponseModel {
    public String id;
    public int templateType;
    public long publishTime;
    public int commentCount;
    public String infoTitle;
    public String infoSubTitle;
    public String infoContent;
    public String infoAuthor;
    public String infoMediaUrl;
    public String infoVideoMediaUrl;
    public int infoMediaLength;
    public List<JavaImageModel> imageUrls;
    public FindClassfyModel classify;
    public String resourceId;
    public String jumpUrl;
    public String clickUrl;
    public int infoType;

    public boolean clickStatus;

    private FindPublisherInfoModel publisherInfo;
    public String shareUrl;

    public int likeCount;
    public boolean likeStatus;

    public int shareCount;

    public String shareImgUrl;

    public int playCount;

    /**
     * The only constructor, so code that builds an item directly must choose its template type.
     * Every other field starts at its default: null, 0 or false.
     */
    public NewsListModel(int templateType) {
        this.templateType = templateType;
    }

    public FindPublisherInfoModel getPublisherInfo() {
        return publisherInfo;
    }

    public void setPublisherInfo(FindPublisherInfoModel publisherInfo) {
        this.publisherInfo = publisherInfo;
    }
}
