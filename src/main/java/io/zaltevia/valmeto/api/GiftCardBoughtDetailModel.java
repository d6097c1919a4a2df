/*
 * Holds a bought-gift-cards result: three counts (sendable, received, expired) plus a list of
 * GiftCardsInfo entries, each a plain bean of card, price, status and time fields. Every getter
 * and setter only reads or writes one field. Nothing checks that the counts match the list or its
 * statuses, so callers must not assume they agree. It implements Serializable and does not extend
 * BaseResponseModel.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

/**
 * des：我买的礼品卡接口返回实体
 */

public class GiftCardBoughtDetailModel implements Serializable {

    /**
     * sendableCount : 0
     * receivedCount : 0
     * expiredCount : 0
     * giftCards : [{"cardId":0,"name":"string","coverId":"string","cardTypeName":"string","receiveDate":0,"expireDate":0,"status":0,"imgUrl":"string","iosPrice":0,"androidPrice":0,"webPrice":0,"iosVipPrice":0,"androidVipPrice":0,"webVipPrice":0,"selfUsable":true,"platformSended":true}]
     */

    private int sendableCount;
    /**
     * The counts are kept apart from giftCards and are whatever was stored, not computed from the
     * list.
     */
    private int receivedCount;
    private int expiredCount;
    /**
     * Null until set. getGiftCards returns this same list object, so edits made through it change
     * the model.
     */
    private List<GiftCardsInfo> giftCards;

    public int getSendableCount() {
        return sendableCount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public int getExpiredCount() {
        return expiredCount;
    }

    public List<GiftCardsInfo> getGiftCards() {
        return giftCards;
    }

    /**
     * Setters store values as given with no range checks, so a negative count would be kept.
     */
    public void setSendableCount(int sendableCount) {
        this.sendableCount = sendableCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public void setExpiredCount(int expiredCount) {
        this.expiredCount = expiredCount;
    }

    public void setGiftCards(List<GiftCardsInfo> giftCards) {
        this.giftCards = giftCards;
    }

    /**
     * One card entry. It is a static nested class, so it can be created without an outer instance.
     */
    public static class GiftCardsInfo {

        /**
         * status  1未使用  2 已赠送 - 待领取 3 已领取 4 过期卡   5 已失效
         */
        /**
         *         cardId : 2
         *         name : 绝非<此恨今生>
         *         coverId : bookThis/cover/20190410/92944b5ae0614a43b44a8016d5b6e598.jpg
         *         cardTypeName : abc.
         *         receiveDate : 1552183304438
         *         expireDate : 1554775304457
         *         status : 4
         *         iosPrice : null
         *         androidPrice : null
         *         webPrice : null
         *         iosVipPrice : null
         *         androidVipPrice : null
         *         webVipPrice : null
         *         selfUsable : false
         *         platformSended : false
         *         tid : 2
         *         styleId : erererer33
         *         detailType : 1
         *         code : 909028932145
         *
         *         createTime : 1551243113000
         */

        private long cardId;
        private String name;
        /**
         * In the sample this is a path-like string kept apart from imgUrl; nothing here builds a
         * URL from it.
         */
        private String coverId;
        private String cardTypeName;
        /**
         * receiveDate and expireDate are raw long values; this class does no conversion or
         * comparison between them.
         */
        private long receiveDate;
        private long expireDate;
        /**
         * Stored as a plain int. Values outside the listed codes are kept unchanged, and no method
         * maps a code to text.
         */
        private int status;
        private String imgUrl;
        /**
         * Only the Android prices have fields; the iOS and web prices in the sample are not held.
         * As primitive doubles they cannot be null and read 0.0 if never set, even where the
         * sample shows null.
         */
        private double androidPrice;
        private double androidVipPrice;
        /**
         * selfUsable and platformSended are primitive booleans, so they read false until set.
         */
        private boolean selfUsable;
        private boolean platformSended;
        private String tid;
        /**
         * Not in the sample above. Like every object field here, it stays null until set.
         */
        private String receiveMobile;
        private String styleId;
        private int detailType;
        /**
         * Kept as a String, so leading zeros and long digit runs survive unchanged.
         */
        private String code;
        /**
         * timeUnit and timeValue are two separate ints. Nothing here links them or combines them
         * into a duration.
         */
        private int timeUnit;
        private int timeValue;

        public int getTimeUnit() {
            return timeUnit;
        }

        public void setTimeUnit(int timeUnit) {
            this.timeUnit = timeUnit;
        }

        public int getTimeValue() {
            return timeValue;
        }

        public void setTimeValue(int timeValue) {
            this.timeValue = timeValue;
        }

        /**
         * Getters return fields directly, so object fields such as name or code may be null.
         */
        public long getCardId() {
            return cardId;
        }

        public String getName() {
            return name;
        }

        public String getCoverId() {
            return coverId;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }

        public long getReceiveDate() {
            return receiveDate;
        }

        public long getExpireDate() {
            return expireDate;
        }

        public int getStatus() {
            return status;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public double getAndroidPrice() {
            return androidPrice;
        }

        public double getAndroidVipPrice() {
            return androidVipPrice;
        }

        public boolean isSelfUsable() {
            return selfUsable;
        }

        public boolean isPlatformSended() {
            return platformSended;
        }

        public String getTid() {
            return tid;
        }

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public String getStyleId() {
            return styleId;
        }

        public int getDetailType() {
            return detailType;
        }

        public String getCode() {
            return code;
        }

        /**
         * Setters overwrite without validation; setting status, for example, changes no other
         * field.
         */
        public void setCardId(long cardId) {
            this.cardId = cardId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCoverId(String coverId) {
            this.coverId = coverId;
        }

        public void setCardTypeName(String cardTypeName) {
            this.cardTypeName = cardTypeName;
        }

        public void setReceiveDate(long receiveDate) {
            this.receiveDate = receiveDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setAndroidPrice(double androidPrice) {
            this.androidPrice = androidPrice;
        }

        public void setAndroidVipPrice(double androidVipPrice) {
            this.androidVipPrice = androidVipPrice;
        }

        public void setSelfUsable(boolean selfUsable) {
            this.selfUsable = selfUsable;
        }

        public void setPlatformSended(boolean platformSended) {
            this.platformSended = platformSended;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public void setStyleId(String styleId) {
            this.styleId = styleId;
        }

        public void setDetailType(int detailType) {
            this.detailType = detailType;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
