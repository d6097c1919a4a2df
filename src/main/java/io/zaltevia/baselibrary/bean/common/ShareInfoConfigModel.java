/*
 * Carries the share texts for WeChat friends, the friends circle, microblog and QQ as plain string
 * fields with getters and setters. Nothing is computed here; the only rule is that the getters
 * turn a null field into an empty string.
 */
package io.zaltevia.baselibrary.bean.common;

import java.io.Serializable;

/**
 * Serializable, so an instance can be passed whole in an Intent or Bundle extra; any field added
 * here must also be serializable.
 */
public class ShareInfoConfigModel implements Serializable {

    /**
     * 微信好友链接主标题
     */
    private String wechatLinkMainTitle;
    /**
     * 微信好友链接副标题
     */
    private String wechatLinkSubTitle;
    /**
     * 朋友圈分享文案
     */
    private String friendsCircleText;
    /**
     * 微博分享文案
     */
    private String microblogText;
    /**
     * qq链接主标题
     */
    private String qqLinkMainTitle;
    /**
     * qq分享副标题
     */
    private String qqLinkSubTitle;

    /**
     * Each getter returns "" for a null field, so callers can use the text directly without a null
     * check.
     */
    public String getFriendsCircleText() {
        return friendsCircleText == null ? "" : friendsCircleText;
    }

    /**
     * Setters store the value as given, null included, so a caller reading through the getters
     * cannot tell a null field from an empty one.
     */
    public void setFriendsCircleText(String friendsCircleText) {
        this.friendsCircleText = friendsCircleText;
    }

    public String getMicroblogText() {
        return microblogText == null ? "" : microblogText;
    }

    public void setMicroblogText(String microblogText) {
        this.microblogText = microblogText;
    }

    public String getQqLinkMainTitle() {
        return qqLinkMainTitle == null ? "" : qqLinkMainTitle;
    }

    public void setQqLinkMainTitle(String qqLinkMainTitle) {
        this.qqLinkMainTitle = qqLinkMainTitle;
    }

    public String getQqLinkSubTitle() {
        return qqLinkSubTitle == null ? "" : qqLinkSubTitle;
    }

    public void setQqLinkSubTitle(String qqLinkSubTitle) {
        this.qqLinkSubTitle = qqLinkSubTitle;
    }

    public String getWechatLinkMainTitle() {
        return wechatLinkMainTitle == null ? "" : wechatLinkMainTitle;
    }

    public void setWechatLinkMainTitle(String wechatLinkMainTitle) {
        this.wechatLinkMainTitle = wechatLinkMainTitle;
    }

    public String getWechatLinkSubTitle() {
        return wechatLinkSubTitle == null ? "" : wechatLinkSubTitle;
    }

    public void setWechatLinkSubTitle(String wechatLinkSubTitle) {
        this.wechatLinkSubTitle = wechatLinkSubTitle;
    }
}
