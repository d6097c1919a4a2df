/*
 * Holds the share texts and titles for several channels: a circle text, a microblog text, and a
 * main and sub title each for QQ and WeChat links. Every getter returns the empty string in place
 * of null. A caller can therefore concatenate a getter's result or check its length without a null
 * check. The setters store whatever they are given, null included. The class implements
 * Serializable, so a filled instance can be passed whole.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class ShareInfoConfigModel implements Serializable {

    // 朋友圈分享文案
    private String friendsCircleText;
    // 新浪微博分享文案
    private String microblogText;
    // QQ分享标题
    private String qqLinkMainTitle;
    // QQ分享内容标题
    private String qqLinkSubTitle;
    // 微信分享标题
    private String wechatLinkMainTitle;
    // 微信分享内容标题
    private String wechatLinkSubTitle;

    /**
     * Returns "" when the field was never set or was set to null, the same rule as each getter
     * below.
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
