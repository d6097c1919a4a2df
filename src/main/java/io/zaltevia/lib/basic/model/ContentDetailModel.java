/*
 * Gson-mapped detail record for one content item. It covers ids, counts, media, pricing and rights
 * flags, related contents, share settings and publisher data. Several fields use @SerializedName
 * alternates so that differently named response keys fill one field; for example, readCount also
 * accepts relationReadCount or albumReadCount, and when a response carries several of them the one
 * parsed last wins. Most fields are public, while publishTimeStr, publisherLikeStatus and
 * publisherInfo are private and go through accessors. The nested types implement Serializable so
 * they can sit inside this Serializable object.
 */
package io.zaltevia.lib.basic.model;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.base.bean.DetailOtherContentModel;
import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.bean.common.ShareInfoConfigModel;

import java.io.Serializable;
import java.util.List;

public class ContentDetailModel implements Serializable {
    public long fragmentId;
    public String title;
    public boolean free ;
    public boolean isFavorite;
    public long programPublishTime;
    //专辑id
    public long albumId;
    public long programId;
    public int programReadCount;
    //书籍id
    public long bookId;
    //收听量
    @SerializedName(value = "readCount",alternate = {"relationReadCount","albumReadCount"})
    public int readCount;
    public int commentCount;
    public int noteCount;
    public String bookCoverUrl;
    public String albumCoverUrl;
    public String albumAuthorName;
    //本期总时长
    public long duration;
    public int totalPublishNo;
    public String content ;
    public String shareImageUrl;
    /**
     * Accepts tag as an alternate key for the category name.
     */
    @SerializedName(value = "bookCategoryName",alternate = {"tag"})
    public String bookCategoryName;
    /**
     * Four possible keys feed this title, so book, album and relation responses all fill the same
     * field.
     */
    @SerializedName(value = "bindingTitle",alternate = {"bookName","albumName","relationTitle"})
    public String bindingTitle;
    @SerializedName(value = "bindingAuthorName",alternate = {"bookAuthorName","relationAuthor"})
    public String bindingAuthorName;
    //内容文稿
    public String articleContent;
    public String summary;
    public String speakerName;
    public String speakerSummary;
    public String authorName;
    public String authorAvatar;
    public String speakerIcon;
    public String shareLink;
    public boolean sharable;
    public  String speakerId;
    public  double price;
    public int type;
    public boolean isBuyed;
    public int rightType;
    public List<OperateModel> jumpList;
    public List<String> mediaUrls;
    public String finalMediaUrl;
    public int mediaFilesize;
    public String MediaImageUrl;
    public boolean disabled;
    public boolean hidden;
    public String giftUrl;
    public int categoryType;
    public String categoryName;
    public long publishTime;
    public int likeCount;
    public boolean isLiked;
    public long trialDuration;
    public boolean everyDayRecommandStatus;
    /**
     * Program and book responses name this list differently, and both land here.
     */
    @SerializedName(value = "otherContents", alternate = {"otherProgramContents", "otherBookContents"})
    public List<DetailOtherContentModel> otherContents;
    public long lastUpdateTime;
    public boolean hasUnlocked;
    public String relationHomePageImgUrl;
    public List<String> relationCovers;
    public int relationTotalCount;
    public String relationId;
    public  String relationSubTitle;
    public int relationReadCountTotal;
    public int relationType;
    public int projectType;
    public int favoriteCount;
    /**
     * hasOwned maps onto the same flag as hasBought.
     */
    @SerializedName(value = "hasBought", alternate = "hasOwned")
    public boolean hasBought;
    public boolean memberOnly;
    public  String resourceId;
    //标题图片
    public String titleImageUrl;
    public ShareInfoConfigModel shareInfo;
    public boolean trial;
    public String firstId;
    public String secondId;
    public String firstClassifyName;
    public String secondClassifyName;
    public String secondImageUrl;
    public ShareCustomTitles shareCustomTitles;

    /**
     * Returns null until setPublishTimeStr runs or Gson fills the private field by reflection.
     */
    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    private String publishTimeStr;

    public static class ShareCustomTitles implements Serializable {
        public String shareTitle;
        public String shareSubTitle;
    }

    public static class OperateModel implements Serializable {
        /**
         * Static and not final: one value is shared by all instances, and any reassignment is seen
         * by every reader.
         */
        public static int SHOW_ITEM = 1;
        //1是有效字段
        public int showFlag;
        public String op;
        public JumpModel fields;
        public String moduleName;
        public String moduleImg;
        public String moduleImg1;
    }

    /**
     * Stays false when the response omits it.
     */
    private boolean publisherLikeStatus;
    public boolean isPublisherLikeStatus() {
        return publisherLikeStatus;
    }

    public void setPublisherLikeStatus(boolean publisherLikeStatus) {
        this.publisherLikeStatus = publisherLikeStatus;
    }

    /**
     * Private like publishTimeStr, yet Gson still fills it by reflection when the JSON has a
     * publisherInfo key.
     */
    private FindPublisherInfoModel publisherInfo;

    public FindPublisherInfoModel getPublisherInfo() {
        return publisherInfo;
    }

    public void setPublisherInfo(FindPublisherInfoModel publisherInfo) {
        this.publisherInfo = publisherInfo;
    }

    public void setPublishTimeStr(String publishTimeStr) {
        this.publishTimeStr = publishTimeStr;
    }

}
