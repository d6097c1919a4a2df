/*
 * Carries the content of a VIP payment dialog: a banner image, the payment options, groups of
 * rights, a corner text and the item on sale. Its string and list getters replace null with an
 * empty string or a new empty list, so callers need no null checks for them, but getSkuInfo can
 * still return null.
 */
package io.zaltevia.valmeto.module.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipPayDialogDetailModel implements Serializable {

    @SerializedName("image")
    private String bannerImg;

    private List<PayModeModel> payTypeInfo;

    private List<VipRightGroupModel> rightGroup;

    private String rightTopTxt;

    private SkuInfoModel skuInfo;

    public String getBannerImg() {
        return bannerImg==null?"":bannerImg;
    }

    /**
     * The empty list returned for a null field is new on each call and is not stored, so adding to
     * it leaves the model unchanged.
     */
    public List<PayModeModel> getPayTypeInfo() {
        return payTypeInfo==null?new ArrayList<>():payTypeInfo;
    }

    public List<VipRightGroupModel> getRightGroup() {
        return rightGroup==null?new ArrayList<>():rightGroup;
    }

    public String getRightTopTxt() {
        return rightTopTxt==null?"":rightTopTxt;
    }

    public SkuInfoModel getSkuInfo() {
        return skuInfo;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setPayTypeInfo(List<PayModeModel> payTypeInfo) {
        this.payTypeInfo = payTypeInfo;
    }

    public void setRightGroup(List<VipRightGroupModel> rightGroup) {
        this.rightGroup = rightGroup;
    }

    public void setRightTopTxt(String rightTopTxt) {
        this.rightTopTxt = rightTopTxt;
    }

    public void setSkuInfo(SkuInfoModel skuInfo) {
        this.skuInfo = skuInfo;
    }
}
