package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class FragmentDetailsResponseModel extends BaseResponseModel {

    /**
     * bookId is a boxed Long and can be null, unlike the primitive ids below, which default to 0.
     */
    public Long bookId;
    public String bookCoverUrl;//：碎片所属书籍封面
    public String titleImageUrl;//：碎片标题背景图
    public long fragmentId;//：碎片id
    public String title;//：碎片标题
    public int type;//：碎片类型,1-文字,2-音频,3-视频,4-标题
    public String authorName;//：碎片作者或书籍名称
    public String authorAvatar;//：碎片作者头像, 如果有作者头像, 就用作者的头像
    public int commentCount;//：评论数
    public int likeCount;//:点赞数
    public String summary;//：碎片内容简介
    public String content;//：碎片内容(文字类型)
    public boolean isLiked;//：用户是否已点赞过
    public boolean isFavorite;//：用户是否已收藏过
    public int duration;//：碎片时长(音视频专用, 单位秒)
    /**
     * These are booleans, so the 0 and 1 in the notes read as false and true.
     */
    public boolean trial;// : 试听标志,0-普通用户可听,1-会员可听
    public boolean memberOnly;//: 会员专享标志,0-非会员专享,1-会员专享
    public boolean free;// : 是否是免费试听音频, 用于向捐助用户开放试听
    public long mediaFilesize;//：	媒体资源大小(音视频专用，单位字节)
    public List<String> mediaUrls;//列表：碎片媒体资源(音视频专用)
    /**
     * lastUpdateTime : 1555401975000
     * likeCount : 0
     * shareImageUrl : string
     * shareCustomTitles : {"shareTitle":"被遗忘的普鲁士帝国","shareSubTitle":"分享的分标题"}
     * sharable : true
     * shareLink : string
     */
    public long lastUpdateTime;
    public String shareImageUrl;
    public ShareCustomTitles shareCustomTitles;
    public boolean sharable;
    public String shareLink;
    public List<OtherBookContent> otherBookContents;//: 其他书籍内容列表

    /**
     * This is an inner class, not a static one, so an instance can only be built with an enclosing
     * FragmentDetailsResponseModel.
     */
    public class OtherBookContent implements Serializable {
        public long fragmentId;
        public int type;
    }

    /**
     * This class is static, so it can be created without an enclosing response.
     */
    public static class ShareCustomTitles implements Serializable {
        /**
         * shareTitle : 被遗忘的普鲁士帝国
         * shareSubTitle : 分享的分标题
         */

        public String shareTitle;
        public String shareSubTitle;
    }
}
