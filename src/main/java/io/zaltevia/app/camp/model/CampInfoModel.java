/*
 * Describes one training camp: its cover and detail media, intro text, share texts, its phases and
 * current phase, publish status, sign-up count and whether the user has joined. The setters store
 * values as given. getReadCountDisplay is the only method that derives anything. The join state is
 * read and written through isPurchased and setPurchased rather than through accessors named after
 * the joined field.
 */
package io.zaltevia.app.camp.model;

import java.util.List;
import java.util.Locale;

public final class CampInfoModel {
    /**
     * These are the publishStatus values the code names, but setPublishStatus accepts any int.
     */
    public static final int PUBLISH_STATUS_OFFLINE = 0;
    public static final int PUBLISH_STATUS_ONLINE = 1;

    private String coverThumbnailImg;

    private CampPhaseModel currentTrainingCampPhase;

    private String detailImg;

    private String detailVideo;

    private int id;

    private String introRichText;

    /**
     * Backs isPurchased and setPurchased; no accessor uses the field's own name.
     */
    private boolean joined;

    /**
     * Holds the list as passed in and is null until setPhases is called.
     */
    private List<CampPhaseModel> phases;

    private int publishStatus;

    private int salesCount;

    // 分享标题
    private String shareTitle;

    // 分享副标题
    private String shareSubTitle;

    private String subTitle;

    private String title;

    private int videoDuration;

    public String getCoverThumbnailImg() {
        return coverThumbnailImg;
    }

    public CampPhaseModel getCurrentTrainingCampPhase() {
        return currentTrainingCampPhase;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public String getDetailVideo() {
        return detailVideo;
    }

    public int getId() {
        return id;
    }

    public String getIntroRichText() {
        return introRichText;
    }

    public List<CampPhaseModel> getPhases() {
        return phases;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public String getReadCountDisplay() {
        // Formats salesCount with the device's default locale, so 1200 gives 1200名书友已报名 where that
        // locale prints plain digits. The suffix differs from CampMainListModel's, which uses 已学习.
        return String.format(Locale.getDefault(), "%d名书友已报名", salesCount);
    }

    public int getSalesCount() {
        return salesCount;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public boolean isPurchased() {
        return joined;
    }

    public void setCoverThumbnailImg(String coverThumbnailImg) {
        this.coverThumbnailImg = coverThumbnailImg;
    }

    public void setCurrentTrainingCampPhase(CampPhaseModel currentTrainingCampPhase) {
        this.currentTrainingCampPhase = currentTrainingCampPhase;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public void setDetailVideo(String detailVideo) {
        this.detailVideo = detailVideo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroRichText(String introRichText) {
        this.introRichText = introRichText;
    }

    public void setPhases(List<CampPhaseModel> phases) {
        this.phases = phases;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setPurchased(boolean purchased) {
        joined = purchased;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

}
