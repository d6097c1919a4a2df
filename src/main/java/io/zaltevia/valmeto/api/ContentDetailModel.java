/*
 * Maps one content-detail response into a single flat Serializable object, so it and its nested
 * types can be written with Java serialization. Most fields are public and read directly. The
 * publisher info, publisher like status and publish time string are private and go through
 * accessors. Several fields carry Gson alternate keys, so responses that name the same value
 * differently (for example bookName, albumName or relationTitle) all fill one field. The nested
 * ShareCustomTitles and OperateModel types hold custom share titles and the entries of jumpList.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.lib.basic.model.FindPublisherInfoModel;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.valmeto.module.base.detail.model.DetailOtherContentModel;

import java.io.Serializable;
import java.util.List;

public class ContentDetailModel implements Serializable {

    public String MediaImageUrl;
    public String albumAuthorName;
    public String albumCoverUrl;
    public long albumId;
    public String articleContent;
    public String authorAvatar;
    public String authorName;
    /**
     * Filled from bindingAuthorName, bookAuthorName or relationAuthor, whichever the response
     * uses.
     */
    @SerializedName(value = "bindingAuthorName", alternate = {"bookAuthorName", "relationAuthor"})
    public String bindingAuthorName;
    /**
     * One field covers bindingTitle, bookName, albumName and relationTitle, so readers need not
     * check which key the response sent.
     */
    @SerializedName(value = "bindingTitle", alternate = {"bookName", "albumName", "relationTitle"})
    public String bindingTitle;
    /**
     * Also accepts the key tag.
     */
    @SerializedName(value = "bookCategoryName", alternate = {"tag"})
    public String bookCategoryName;
    public String bookCoverUrl;
    public long bookId;
    public String categoryName;
    public int categoryType;
    public int commentCount;
    public String content;
    /**
     * Primitive booleans such as this one read false when their key is missing, so false cannot
     * tell "not disabled" from "not sent".
     */
    public boolean disabled;
    public long duration;
    public boolean everyDayRecommandStatus;
    public int favoriteCount;
    public String finalMediaUrl;
    public String firstClassifyName;
    public String firstId;
    public long fragmentId;
    public boolean free;
    public String giftUrl;
    /**
     * Filled from hasBought or hasOwned.
     */
    @SerializedName(value = "hasBought", alternate = {"hasOwned"})
    public boolean hasBought;
    public boolean hasUnlocked;
    public boolean hidden;
    public boolean isBuyed;
    public boolean isFavorite;
    public boolean isLiked;
    /**
     * Null when the response has no jumpList; each entry is an OperateModel.
     */
    public List<OperateModel> jumpList;
    public long lastUpdateTime;
    public int likeCount;
    public int mediaFilesize;
    public List<String> mediaUrls;
    public boolean memberOnly;
    public int noteCount;
    /**
     * One list for other contents whether the response calls it otherContents,
     * otherProgramContents or otherBookContents.
     */
    @SerializedName(value = "otherContents", alternate = {"otherProgramContents", "otherBookContents"})
    public List<DetailOtherContentModel> otherContents;
    /**
     * Private, unlike most fields here, so it is read and written only through getPublisherInfo
     * and setPublisherInfo.
     */
    private FindPublisherInfoModel publisherInfo;
    private boolean publisherLikeStatus;
    public int projectType;

    public double price;
    public long programId;
    public long programPublishTime;
    public int programReadCount;
    public long publishTime;
    /**
     * Kept as a string, apart from the numeric publishTime and programPublishTime fields.
     */
    private String publishTimeStr;
    /**
     * Filled from readCount, albumReadCount or relationReadCount; reads 0 when none of them
     * appears.
     */
    @SerializedName(value = "readCount", alternate = {"albumReadCount", "relationReadCount"})
    public int readCount;
    public int relationTotalCount;
    public int relationReadCountTotal;
    public List<String> relationCovers;
    public String relationHomePageImgUrl;
    public String relationId;
    public int relationType;
    public String relationSubTitle;
    public String resourceId;
    public int rightType;
    public String secondClassifyName;
    public String secondId;
    public String secondImageUrl;
    /**
     * Typed as ShareInfoConfigModel, separate from the shareCustomTitles, shareImageUrl and
     * shareLink fields below.
     */
    public ShareInfoConfigModel shareInfo;
    public boolean sharable;
    public String shareImageUrl;
    public ShareCustomTitles shareCustomTitles;
    public String shareLink;

    public String speakerIcon;
    public String speakerId;
    public String speakerName;
    public String speakerSummary;
    public String summary;
    public String title;
    public String titleImageUrl;
    public int totalPublishNo;
    public boolean trial;
    public long trialDuration;

    public int type;


    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public FindPublisherInfoModel getPublisherInfo() {
        return publisherInfo;
    }

    public boolean isPublisherLikeStatus() {
        return publisherLikeStatus;
    }

    public void setPublishTimeStr(String publishTimeStr) {
        this.publishTimeStr = publishTimeStr;
    }

    public void setPublisherInfo(FindPublisherInfoModel publisherInfo) {
        this.publisherInfo = publisherInfo;
    }

    public void setPublisherLikeStatus(boolean publisherLikeStatus) {
        this.publisherLikeStatus = publisherLikeStatus;
    }


    /**
     * Holds a custom share title and subtitle; both stay null when the response omits them.
     */
    public static class ShareCustomTitles implements Serializable {
        public String shareSubTitle;
        public String shareTitle;
    }


    /**
     * One entry of jumpList: a JumpModel of fields, two module images, a module name, an op string
     * and an int showFlag.
     */
    public static class OperateModel implements Serializable {
        /**
         * Set to 1 and shared by every instance through the class.
         */
        public static int SHOW_ITEM = 1;
        public JumpModel fields;
        public String moduleImg;
        public String moduleImg1;
        public String moduleName;
        public String op;
        /**
         * An int flag that reads 0 when the key is missing.
         */
        public int showFlag;

    }

}
