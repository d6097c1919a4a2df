/*
 * Holds six text values used to show a share on different channels: a microblog text, a
 * friends-circle text, and a main title and subtitle for two link-card channels. Each value is set
 * through a plain setter, and each getter returns "" in place of null, so callers can use the text
 * directly without checking it.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/**
 * 类描述：分享展示信息
 */
public class ShareInfoConfigModel implements Serializable {

    private String microblogText;
    private String qqLinkSubTitle;
    private String friendsCircleText;
    private String qqLinkMainTitle;
    private String wechatLinkSubTitle;
    private String wechatLinkMainTitle;


    /**
     * The null-to-"" default is applied on every read and not stored, so the field itself stays
     * null until its setter is called.
     */
    public String getFriendsCircleText() {
        return friendsCircleText == null ? "" : friendsCircleText;
    }

    public String getMicroblogText() {
        return microblogText == null ? "" : microblogText;
    }

    public String getQqLinkMainTitle() {
        return qqLinkMainTitle == null ? "" : qqLinkMainTitle;
    }

    public String getQqLinkSubTitle() {
        return qqLinkSubTitle == null ? "" : qqLinkSubTitle;
    }

    public String getWechatLinkMainTitle() {
        return wechatLinkMainTitle == null ? "" : wechatLinkMainTitle;
    }

    public String getWechatLinkSubTitle() {
        return wechatLinkSubTitle == null ? "" : wechatLinkSubTitle;
    }

    /**
     * Stores the value as given, null included; the matching getter turns null into "" when the
     * value is read.
     */
    public void setFriendsCircleText(String friendsCircleText) {
        this.friendsCircleText = friendsCircleText;
    }

    public void setMicroblogText(String microblogText) {
        this.microblogText = microblogText;
    }

    public void setQqLinkMainTitle(String qqLinkMainTitle) {
        this.qqLinkMainTitle = qqLinkMainTitle;
    }

    public void setQqLinkSubTitle(String qqLinkSubTitle) {
        this.qqLinkSubTitle = qqLinkSubTitle;
    }

    public void setWechatLinkMainTitle(String wechatLinkMainTitle) {
        this.wechatLinkMainTitle = wechatLinkMainTitle;
    }

    public void setWechatLinkSubTitle(String wechatLinkSubTitle) {
        this.wechatLinkSubTitle = wechatLinkSubTitle;
    }
}
