/*
 * Response for gift card styles: a list of style models plus banner and voice-tip strings and a
 * total count, all behind getters and setters.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class AllGiftCardStylesModel extends BaseResponseModel {
    private String banners;//banner信息

    private List<GiftCardStylesModel> giftCardStyles;

    private String guidance;//语音提示信息

    /**
     * Set separately from giftCardStyles, so it need not equal that list's size; it reads 0 until
     * set.
     */
    private int totalCount;//所有卡片种子数量

    public String getBanners() {
        return banners;
    }

    public List<GiftCardStylesModel> getGiftCardStyles() {
        return giftCardStyles;
    }

    public String getGuidance() {
        return guidance;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    public void setGiftCardStyles(List<GiftCardStylesModel> giftCardStyles) {
        this.giftCardStyles = giftCardStyles;
    }

    public void setGuidance(String guidance) {
        this.guidance = guidance;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
