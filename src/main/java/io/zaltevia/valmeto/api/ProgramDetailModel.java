package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * Response for a single program. Every field is public and mutable, and object and list fields
 * stay null when not assigned.
 */
public class ProgramDetailModel extends BaseResponseModel {
    // 商品Id
    public long programId;
    // 内容id
    public long fragmentId;
    // 内容类型
    public int type;
    // 专辑id
    public long albumId;
    // 专辑名
    public String albumName;
    // 标题
    public String title;
    // 内容
    public String content;
    // 作者
    public String authorName;
    // 作者头像
    public String authorAvatar;
    // 内容栏目
    public int categoryType;
    // 是否会员可访问
    public boolean free;
    // 是否试听
    public boolean trial;
    // 节目url
    public List<String> mediaUrls;
    // 节目上传文件总大小
    public int mediaFilesize;
    // 小图标URL
    public String MediaImageUrl;
    // 标题图URL
    public String titleImageUrl;
    // 发布时间
    public long publishTime;
    // 最后更新时间
    public long lastUpdateTime;
    // 是否收藏
    public boolean isFavorite;
    // 播放时长
    public long duration;
    // 是否可分享
    public boolean sharable;
    // 分享链接
    public String shareLink;
    // 分享图URL
    public String shareImageUrl;
    // 点赞数
    public int likeCount;
    // 是否点赞
    public boolean isLiked;
    // 总期数
    public int totalPublishNo;
    // 专辑封面Url
    public String albumCoverUrl;
    // 评论人数
    public int commentCount;
    public long programPublishTime;
    // 概要
    public String summary;
    public boolean isBuyed;

    /**
     * May be null. Check it before iterating.
     */
    public List<OtherProgramContent> otherProgramContents;

    /**
     * Static nested, so entries exist without a ProgramDetailModel. Only type and fragmentId are
     * kept, and each defaults to 0.
     */
    public static class OtherProgramContent {
        public int type;
        public long fragmentId;

    }
}
