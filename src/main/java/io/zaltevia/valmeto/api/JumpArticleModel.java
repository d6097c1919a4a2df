/*
 * Holds one non-book article's public fields: ids, share data, images, media URLs and sizes,
 * counts and a like flag.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.JavaImageModel;

import java.util.List;

/**
 * 非书籍的文章实体类
 */
public class JumpArticleModel extends BaseResponseModel {
    /**
     * classifyId : 1bb1d47efdd0404aa71dcdea5b6f0bCe
     * resourceId : 123456
     * shareUrl : https://zh.wikipedia.org/wiki/%E5%B9%B4#%E4%B8%AD%E6%9C%AC
     * templateType : 3
     * infoSubTitle : 我是文章内容副标题
     * likeCount : 2
     * shareCount : 5
     * publishTime : 1533277346000
     * infoTitle : 文章标题
     */
    public String classifyId;
    public String resourceId;
    public String shareUrl;
    public int templateType;
    /**
     * A list of images, not a single one.
     */
    public List<JavaImageModel> imageUrl;
    public String infoSubTitle;
    public int likeCount;
    public int shareCount;
    public long publishTime;
    public String infoTitle;
    /**
     * infoMediaUrl goes with infoMediaLength, and infoVideoMediaUrl goes with infoVideoMediaSize.
     * No units are stated here.
     */
    public String infoMediaUrl;
    public int infoVideoMediaSize;
    public String infoVideoMediaUrl;
    public String shareImgUrl;
    public String classifyImage;
    public int infoMediaLength;
    public int commentCount;
    public int playCount;
    public boolean likeStatus;
}
