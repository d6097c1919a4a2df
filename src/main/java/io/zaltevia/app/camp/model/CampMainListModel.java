/*
 * Represents one camp card in the main list, bound to item_training_camp_main through
 * DataBindingAdapter. It carries the cover images, title texts, current phase, resource id, join
 * state and sign-up count, and formats that count for display.
 */
package io.zaltevia.app.camp.model;

import io.zaltevia.app.camp.R;
import io.zaltevia.app.camp.view.DataBindingAdapter;

import java.util.Locale;

public final class CampMainListModel implements DataBindingAdapter.IItem {
    /**
     * Six days, the same length as the literal window in CampPhaseModel.inCountDownRange, which
     * does not read this constant.
     */
    public static final int COUNTDOWN_DAYS = 6;

    private String coverImg;

    private String coverThumbnailImg;

    /**
     * This nested phase object is null unless setCurrentTrainingCampPhase was called, so readers
     * must allow for that.
     */
    private CampPhaseModel currentTrainingCampPhase;

    private String detailImg;

    private int id;

    private boolean joined;

    private String resourceId;

    private int salesCount;

    private String subTitle;

    private String title;

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverThumbnailImg() {
        return coverThumbnailImg;
    }

    public CampPhaseModel getCurrentTrainingCampPhase() {
        return currentTrainingCampPhase;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public int getId() {
        return id;
    }

    public boolean isJoined() {
        return joined;
    }

    public String getReadCountDisplay() {
        // Uses the default locale, so salesCount 85 gives 85名书友已学习. The suffix differs from the
        // one in CampInfoModel.getReadCountDisplay.
        return String.format(Locale.getDefault(), "%d名书友已学习", salesCount);
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getLayout() {
        return R.layout.item_training_camp_main;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
