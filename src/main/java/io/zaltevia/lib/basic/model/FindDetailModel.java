/*
 * Detail data for an information item that fills DetailBaseModel's hooks for the player, covers,
 * unit id, project identity and classify names. The project type is always 2, the unit id is the
 * resource id, and getPrIdModel builds a ProjectResourceIdModel from the type, the classify's id
 * and the resource id. Cover lookups fall back in different ways: the player cover tries the share
 * image first and then the classify's large image, while the display cover reads only the
 * classify. Most string getters and the relation list getter return "" or a new empty list in
 * place of null, but noteImages, sections, publishTimeStr, classify, parent and publisherInfo can
 * still come back null.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.bean.common.DetailBaseModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FindDetailModel extends DetailBaseModel {

    /**
     * 资讯详情类型
     * 0：普通  1：笔记
     */
    public static final int DETAIL_TYPE_NORMAL = 0;
    /**
     * Values for detailType; setDetailType stores any int without checking it against these two.
     */
    public static final int DETAIL_TYPE_NOTE = 1;

    /**
     * Read through getResourceId, which turns null into "", and then reused as the unit id and as
     * the resource id in getPrIdModel.
     */
    private String resourceId;
    //分享地址
    private String shareUrl;
    //分享图片地址
    private String shareImgUrl;
    //info年份和月份
    private String publishTimeStr;
    private String infoSubTitle;
    private String infoTitle;
    private String infoContent;
    //笔记图片
    private List<String> noteImages;
    // home资源分类
    private FindClassifyModel classify;
    // 上级资源分类
    private FindParentModel parent;
    //买赠内容
    private List<FindRelationModel> infoRelationResource;
    //info是否每日推荐
    private boolean everyDayRecommandStatus;
    //是否收藏
    private boolean userFavoriteStatus;
    private String infoMediaUrl;
    //info_video地址
    private String infoVideoMediaUrl;
    private boolean likeStatus;
    //发布者是否喜欢
    private boolean publisherLikeStatus;
    private int likeCount;
    //收藏数
    private int favoriteCount;
    //发布时间
    private long publishTime;
    //发布者信息
    private FindPublisherInfoModel publisherInfo;
    private long shareCount;
    //评论数
    private int commentCount;
    private int infoType;
    //info_video 音频的时长
    private long infoMediaLength;
    private int fileSize;

    private List<SectionModel> sections;

    private int detailType;

    private long playCount;

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    @Override
    public int getProjectType() {
        // Constant, whatever the fields hold, and passed into the ProjectResourceIdModel that
        // getPrIdModel builds.
        return 2;
    }

    public FindClassifyModel getClassify() {
        return classify;
    }

    @Override
    public String getPlayerMediaName() {
        // Goes through getInfoTitle, so a missing title gives "" rather than null.
        return getInfoTitle();
    }

    @Override
    public String getPlayerCover() {
        // getShareImgUrl already maps null to "", so the check below mostly catches an empty
        // string. Example: shareImgUrl null and a classify with a large image gives that image;
        // shareImgUrl null and classify null gives "".
        String shareImgUrl = getShareImgUrl();
        if (StringUtil.isNullOrEmpty(shareImgUrl)){
            FindClassifyModel classify = getClassify();
            // Without this guard a missing classify would throw a NullPointerException.
            if (classify != null) {
                shareImgUrl = classify.getLargeImageUrl();
            }
        }
        return shareImgUrl;
    }

    @Override
    public String getDisplayCover() {
        // Ignores shareImgUrl entirely, so it can differ from getPlayerCover when a share image is
        // set.
        FindClassifyModel classify = getClassify();
        if (classify != null){
            return  classify.getLargeImageUrl();
        }
        return "";
    }

    @Override
    public String getUnitId() {
        // Gets its null-to-"" handling from getResourceId.
        return getResourceId();
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getDetailType() {
        return detailType;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getInfoContent() {
        return infoContent == null ? "" : infoContent;
    }

    public List<FindRelationModel> getInfoFindRelationModelResource() {
        // When the field is null, a fresh list is made on each call and never stored, so anything
        // added to it is lost.
        return infoRelationResource == null ? new ArrayList<>() : infoRelationResource;
    }

    public long getInfoMediaLength() {
        return infoMediaLength;
    }

    public String getInfoMediaUrl() {
        return infoMediaUrl == null ? "" : infoMediaUrl;
    }

    public String getInfoSubTitle() {
        return infoSubTitle == null ? "" : infoSubTitle;
    }

    public String getInfoTitle() {
        return infoTitle == null ? "" : infoTitle;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getInfoVideoMediaUrl() {
        return infoVideoMediaUrl == null ? "" : infoVideoMediaUrl;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<String> getNoteImages() {
        // Can return null, unlike getInfoFindRelationModelResource.
        return noteImages;
    }

    public FindParentModel getParent() {
        return parent;
    }

    @Override
    public ProjectResourceIdModel getPrIdModel() {
        // Uses "" for the classify id when no classify is set, and the resource id comes from
        // getResourceId, which is never null.
        return new ProjectResourceIdModel.Builder()
                .setProjectType(getProjectType())
                .setClassifyId(getClassify() == null ? "": getClassify().getId())
                .setResourceId(getResourceId())
                .create();
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public FindPublisherInfoModel getPublisherInfo() {
        return publisherInfo;
    }

    public String getResourceId() {
        return resourceId == null ? "" : resourceId;
    }

    public List<SectionModel> getSections() {
        // Can return null; no empty-list fallback.
        return sections;
    }

    public long getShareCount() {
        return shareCount;
    }

    public String getShareImgUrl() {
        // Null becomes "", so getPlayerCover sees only empty or set values.
        return shareImgUrl == null ? "" : shareImgUrl;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public boolean isEveryDayRecommandStatus() {
        return everyDayRecommandStatus;
    }

    public boolean isPublisherLikeStatus() {
        return publisherLikeStatus;
    }

    public boolean isUserFavoriteStatus() {
        return userFavoriteStatus;
    }

    public void setClassify(FindClassifyModel findClassifyModel) {
        this.classify = findClassifyModel;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setEveryDayRecommandStatus(boolean everyDayRecommandStatus) {
        this.everyDayRecommandStatus = everyDayRecommandStatus;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public void setInfoFindRelationModelResource(List<FindRelationModel> infoRelationResource) {
        this.infoRelationResource = infoRelationResource;
    }

    public void setInfoMediaLength(long infoMediaLength) {
        this.infoMediaLength = infoMediaLength;
    }

    public void setInfoMediaUrl(String infoMediaUrl) {
        this.infoMediaUrl = infoMediaUrl;
    }

    public void setInfoSubTitle(String infoSubTitle) {
        this.infoSubTitle = infoSubTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setInfoVideoMediaUrl(String infoVideoMediaUrl) {
        this.infoVideoMediaUrl = infoVideoMediaUrl;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setNoteImages(List<String> noteImages) {
        this.noteImages = noteImages;
    }

    public void setParent(FindParentModel parent) {
        this.parent = parent;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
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

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSections(List<SectionModel> sections) {
        this.sections = sections;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUserFavoriteStatus(boolean userFavoriteStatus) {
        this.userFavoriteStatus = userFavoriteStatus;
    }

    @Override
    public String getParentClassifyName() {
        // Reads the classify, the same source as getTwoClassifyName, so both return the same name.
        if (getClassify() != null) {
            return getClassify().getClassifyName();
        }
        return "";
    }

    @Override
    public String getOneClassifyName() {
        // Reads the parent rather than the classify; "" when no parent is set.
        if (getParent() != null) {
            return getParent().getClassifyName();
        }
        return "";
    }

    @Override
    public String getTwoClassifyName() {
        // Same result as getParentClassifyName for any state of the classify.
        if (getClassify() != null) {
            return getClassify().getClassifyName();
        }
        return "";
    }

}
