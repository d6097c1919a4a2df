/*
 * Models the sign-in result as four optional parts: a reward-point count, a rewarded activity, an
 * article and a warm-up activity, each of the last three a nested static class. Gson maps several
 * JSON keys to differently named fields through @SerializedName, so the Java names are not the
 * wire names. Every part is a reference type and may be null when the response omits it.
 * hasPrize() is the only method that does more than get or set.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class SignInResponseModel extends BaseResponseModel {
    /**
     * 签到日有奖活动
     */
    private SignInActivity activity;
    /**
     * 签到奖励积分
     */
    private Integer checkIn;
    /**
     * 签到文章
     */
    private SignInContent content;
    /**
     * 签到预热活动
     */
    private SignPrepareActivity prepareActivity;

    /**
     * The result is null when the response carries no activity, so check it before reading its
     * fields.
     */
    public SignInActivity getActivity() {
        return activity;
    }

    /**
     * The value is boxed, so null means the count was not sent, while 0 is a real value. Compare
     * it with equals, or unbox it only after a null check.
     */
    public Integer getCheckIn() {
        return checkIn;
    }

    public SignInContent getContent() {
        return content;
    }

    /**
     * This may be null. Its start and end times are boxed Longs, so they can be null on their own
     * even when the object is present.
     */
    public SignPrepareActivity getPrepareActivity() {
        return prepareActivity;
    }

    public void setActivity(final SignInActivity activity) {
        this.activity = activity;
    }

    /**
     * The setter accepts null, which getCheckIn then returns.
     */
    public void setCheckIn(final Integer checkIn) {
        this.checkIn = checkIn;
    }

    public void setContent(final SignInContent content) {
        this.content = content;
    }

    public void setPrepareActivity(final SignPrepareActivity prepareActivity) {
        this.prepareActivity = prepareActivity;
    }

    /**
     * Four of the five fields read JSON keys that differ from their names (content, endTime,
     * prepareRuleUrl, startTime). Only nonVipText is matched by its own name.
     */
    public static class SignPrepareActivity {
        /**
         * The field is spelled nonVipText here but nonVIPText in SignInActivity. Gson matches
         * names exactly, so the two classes expect keys of different case.
         */
        private String nonVipText;
        @SerializedName("content")
        private String prepareActivityContent;
        /**
         * The field is a boxed Long, so a missing endTime is null rather than 0, and unboxing it
         * without a check throws.
         */
        @SerializedName("endTime")
        private Long prepareActivityEndTime;
        @SerializedName("prepareRuleUrl")
        private String prepareActivityRuleUrl;
        @SerializedName("startTime")
        private Long prepareActivityStartTime;

        public String getNonVipText() {
            return nonVipText;
        }

        public String getPrepareActivityContent() {
            return prepareActivityContent;
        }

        public Long getPrepareActivityEndTime() {
            return prepareActivityEndTime;
        }

        public String getPrepareActivityRuleUrl() {
            return prepareActivityRuleUrl;
        }

        public Long getPrepareActivityStartTime() {
            return prepareActivityStartTime;
        }

        public void setNonVipText(final String nonVipText) {
            this.nonVipText = nonVipText;
        }

        public void setPrepareActivityContent(final String prepareActivityContent) {
            this.prepareActivityContent = prepareActivityContent;
        }

        public void setPrepareActivityEndTime(final Long prepareActivityEndTime) {
            this.prepareActivityEndTime = prepareActivityEndTime;
        }

        public void setPrepareActivityRuleUrl(final String prepareActivityRuleUrl) {
            this.prepareActivityRuleUrl = prepareActivityRuleUrl;
        }

        public void setPrepareActivityStartTime(final Long prepareActivityStartTime) {
            this.prepareActivityStartTime = prepareActivityStartTime;
        }
    }

    public static class SignInActivity {
        /**
         * 活动描述
         */
        @SerializedName(
            value = "promptText"
        )
        private String activityDesc;
        /**
         * 活动ID
         */
        private String activityId;
        /**
         * 活动奖品数量
         */
        @SerializedName(
            value = "prizeCount"
        )
        private Integer activityPrizeCount;
        /**
         * 活动规则URL
         */
        @SerializedName(
            value = "ruleUrl"
        )
        private String activityRuleUrl;
        /**
         * 活动标题
         */
        @SerializedName(
            value = "title"
        )
        private String activityTitle;
        /**
         * 积分奖励活动 获得奖励积分数
         */
        private Integer award;
        /**
         * 累计分享天数
         */
        @SerializedName(
            value = "shareDays"
        )
        private Integer currentSharedDays;
        /**
         * 用户否存在奖品
         */
        @SerializedName(
            value = "nonePrize"
        )
        private Integer hasPrize;
        /**
         * 积分奖励活动 非会员提示文案
         */
        private String nonVIPText;
        /**
         * 实物赠送活动 奖品ID
         */
        private String prizeId;
        /**
         * The field has no annotation, so Gson matches the key prizeImage exactly.
         */
        private String prizeImage;
        /**
         * 实物赠送活动 奖品名称
         */
        private String prizeName;
        /**
         * 实物赠送活动 文案
         */
        private String prizeText;

        /**
         * 用户是否领取奖品
         */
        private Integer receivePrize;

        /**
         * 用户领取奖品提示文案
         */
        @SerializedName(value = "receivedprizeText", alternate = "receivedPrizeText")
        private String receivedPrizeText;

        /**
         * The field is matched by its own name only, with no alternate spelling, unlike
         * receivedPrizeText above.
         */
        private String receivedPromptText;
        /**
         * 活动目标天数
         */
        @SerializedName(
            value = "days"
        )
        private Integer targetShareDays;

        /**
         * Returns the value read from the promptText key.
         */
        public String getActivityDesc() {
            return activityDesc;
        }

        public String getActivityId() {
            return activityId;
        }

        public Integer getActivityPrizeCount() {
            return activityPrizeCount;
        }

        /**
         * Returns the value read from the ruleUrl key.
         */
        public String getActivityRuleUrl() {
            return activityRuleUrl;
        }

        /**
         * Returns the value read from the title key, which is stored as activityTitle.
         */
        public String getActivityTitle() {
            return activityTitle;
        }

        /**
         * The value is boxed, so this returns null rather than 0 when the award key is absent.
         */
        public Integer getAward() {
            return award;
        }

        /**
         * Returns the value of the shareDays key, or null when that key is absent.
         */
        public Integer getCurrentSharedDays() {
            return currentSharedDays;
        }

        /**
         * Returns the raw Integer from the nonePrize key, which may be null. hasPrize() gives the
         * boolean reading.
         */
        public Integer getHasPrize() {
            return hasPrize;
        }

        public String getNonVIPText() {
            return nonVIPText;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public String getPrizeImage() {
            return prizeImage;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getPrizeText() {
            return prizeText;
        }

        /**
         * The value is boxed and has no boolean helper, unlike hasPrize. Callers compare the
         * Integer themselves and must allow for null.
         */
        public Integer getReceivePrize() {
            return receivePrize;
        }

        /**
         * Gson fills this from either receivedprizeText or receivedPrizeText. When the object is
         * written back out, the key is receivedprizeText.
         */
        public String getReceivedPrizeText() {
            return receivedPrizeText;
        }

        public String getReceivedPromptText() {
            return receivedPromptText;
        }

        /**
         * Reads the key days. Both this value and getCurrentSharedDays may be null, so check them
         * before comparing.
         */
        public Integer getTargetShareDays() {
            return targetShareDays;
        }

        /**
         * The null check comes first because comparing a null Integer with 1 unboxes it and throws
         * a NullPointerException. Traced: null gives false, 0 gives false and 1 gives true. Any
         * other number, such as 2, also gives false.
         */
        public boolean hasPrize() {
            return hasPrize != null && hasPrize == 1;
        }

        public void setActivityDesc(final String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public void setActivityId(final String activityId) {
            this.activityId = activityId;
        }

        public void setActivityPrizeCount(final Integer activityPrizeCount) {
            this.activityPrizeCount = activityPrizeCount;
        }

        public void setActivityRuleUrl(final String activityRuleUrl) {
            this.activityRuleUrl = activityRuleUrl;
        }

        public void setActivityTitle(final String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public void setAward(final Integer award) {
            this.award = award;
        }

        public void setCurrentSharedDays(final Integer currentSharedDays) {
            this.currentSharedDays = currentSharedDays;
        }

        public void setHasPrize(final Integer hasPrize) {
            this.hasPrize = hasPrize;
        }

        public void setNonVIPText(final String nonVIPText) {
            this.nonVIPText = nonVIPText;
        }

        public void setPrizeId(final String prizeId) {
            this.prizeId = prizeId;
        }

        public void setPrizeImage(final String prizeImage) {
            this.prizeImage = prizeImage;
        }

        public void setPrizeName(final String prizeName) {
            this.prizeName = prizeName;
        }

        public void setPrizeText(final String prizeText) {
            this.prizeText = prizeText;
        }

        public void setReceivePrize(final Integer receivePrize) {
            this.receivePrize = receivePrize;
        }

        public void setReceivedPrizeText(final String receivedPrizeText) {
            this.receivedPrizeText = receivedPrizeText;
        }

        public void setReceivedPromptText(final String receivedPromptText) {
            this.receivedPromptText = receivedPromptText;
        }

        public void setTargetShareDays(final Integer targetShareDays) {
            this.targetShareDays = targetShareDays;
        }
    }

    /**
     * Holds the article. The fields and jumpUrl members are public as well as having accessors, so
     * they can be changed directly without the setters.
     */
    public static class SignInContent {
        /**
         * 分享图片
         */
        private String checkInImageUrl;
        /**
         * 文章跳链Fields
         */
        public JumpModel fields;
        /**
         * 文章ID
         */
        private String fragmentId;
        /**
         * 内容ID
         */
        private long id;
        /**
         * 文章跳链
         */
        public String jumpUrl;
        /**
         * 发布时间 毫秒
         */
        private long publishTime;
        /**
         * 分享数
         */
        private int shareCount;
        /**
         * 今日最适合你栏目名称
         */
        private String view;

        public String getCheckInImageUrl() {
            return checkInImageUrl;
        }

        public JumpModel getFields() {
            return fields;
        }

        public String getFragmentId() {
            return fragmentId;
        }

        /**
         * The id is a primitive long, so an absent id reads as 0, not null. The same holds for
         * publishTime and shareCount.
         */
        public long getId() {
            return id;
        }

        /**
         * Returns the public field, so a value assigned directly to jumpUrl shows here too.
         */
        public String getJumpUrl() {
            return jumpUrl;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public int getShareCount() {
            return shareCount;
        }

        public String getView() {
            return view;
        }

        public void setCheckInImageUrl(final String checkInImageUrl) {
            this.checkInImageUrl = checkInImageUrl;
        }

        public void setFields(final JumpModel fields) {
            this.fields = fields;
        }

        public void setFragmentId(final String fragmentId) {
            this.fragmentId = fragmentId;
        }

        public void setId(final long id) {
            this.id = id;
        }

        public void setJumpUrl(final String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setPublishTime(final long publishTime) {
            this.publishTime = publishTime;
        }

        public void setShareCount(final int shareCount) {
            this.shareCount = shareCount;
        }

        public void setView(final String view) {
            this.view = view;
        }
    }
}
