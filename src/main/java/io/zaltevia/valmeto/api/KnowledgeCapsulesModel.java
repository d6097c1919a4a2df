/*
 * Holds a capsule's category, counts, one image, titles and share image as public fields.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.JavaImageModel;

/**
 * 个人中心知识胶囊实体类
 */
public class KnowledgeCapsulesModel extends BaseResponseModel {

    /**
     * classifyId : 25
     * number : 1w+
     * resourceId : 1260095729790410752
     */

    public String classifyId;
    public String classifyName;
    /**
     * A string, so a display value like the one in the sample is held exactly as given.
     */
    public String number;
    public String resourceId;
    public int likeCount;
    public int commentCount;
    public int shareCount;
    public boolean likeStatus;
    /**
     * A single image, unlike the image lists in the article models.
     */
    public JavaImageModel imageUrl;
    public String infoTitle;
    public String infoSubTitle;
    public String shareImgUrl;
}
