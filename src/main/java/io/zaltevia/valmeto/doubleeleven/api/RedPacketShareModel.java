/*
 * A Serializable bean for red-packet sharing: a status code, share texts for each target, H5
 * addresses, the red-packet id and the total people count. Being Serializable lets it travel in
 * Bundle or Intent extras. Each field is private and reached only through its getter and setter.
 * The primitive fields default to 0 when never set, while the Boolean share flag stays null.
 */
package io.zaltevia.valmeto.doubleeleven.api;

import java.io.Serializable;

public class RedPacketShareModel implements Serializable {
    /**
     * Kept as a String, like code, so comparing the two needs equals rather than ==.
     */
    public static final String NO_SERVICE = "10003";
    private String code; // 状态码
    private String shareWords; // 分享文案
    private String activityRuleUrl; // 活动规则h5地址
    private String iconUrl; // 微信分享icon
    private String popupWords; // 分享弹框文案
    private String puqShareWords; // 朋友圈分享文案
    private String wechatShareWords; // 聊天分享文案
    private String wechatShareWordsAst; // 助砍分享文案
    private String redPacketUrl; // 助砍的h5地址
    private long repacketId; // 红包id
    private long maxIndex; // 显示的总人数
    /**
     * Boxed Boolean, so an unset value is null rather than false.
     */
    private Boolean isFirstShare; // 返回首次分享状态

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getActivityRuleUrl() {
        return activityRuleUrl;
    }

    public void setActivityRuleUrl(String activityRuleUrl) {
        this.activityRuleUrl = activityRuleUrl;
    }

    public String getShareWords() {
        return shareWords;
    }

    public void setShareWords(String shareWords) {
        this.shareWords = shareWords;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPuqShareWords() {
        return puqShareWords;
    }

    public void setPuqShareWords(String puqShareWords) {
        this.puqShareWords = puqShareWords;
    }

    public String getWechatShareWords() {
        return wechatShareWords;
    }

    public void setWechatShareWords(String wechatShareWords) {
        this.wechatShareWords = wechatShareWords;
    }

    public String getWechatShareWordsAst() {
        return wechatShareWordsAst;
    }

    public void setWechatShareWordsAst(String wechatShareWordsAst) {
        this.wechatShareWordsAst = wechatShareWordsAst;
    }

    public String getPopupWords() {
        return popupWords;
    }

    public void setPopupWords(String popupWords) {
        this.popupWords = popupWords;
    }

    public String getRedPacketUrl() {
        return redPacketUrl;
    }

    public void setRedPacketUrl(String redPacketUrl) {
        this.redPacketUrl = redPacketUrl;
    }

    public long getRepacketId() {
        return repacketId;
    }

    public void setRepacketId(long repacketId) {
        this.repacketId = repacketId;
    }

    public long getMaxIndex() {
        return maxIndex;
    }

    public void setMaxIndex(long maxIndex) {
        this.maxIndex = maxIndex;
    }

    /**
     * May return null; unboxing it straight into a boolean condition throws NullPointerException.
     */
    public Boolean getFirstShare() {
        return isFirstShare;
    }

    public void setFirstShare(Boolean firstShare) {
        isFirstShare = firstShare;
    }
}
