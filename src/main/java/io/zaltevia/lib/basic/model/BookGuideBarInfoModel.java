/*
 * Describes a guide bar: texts, background image, button name, jump and web activity links, a
 * start-to-end time window and a type code taken from the nested Type constants. String getters
 * turn null into "", while the time and type getters return raw values.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class BookGuideBarInfoModel implements Serializable {

    private String backGroundImg;
    private String buttonName;
    /**
     * startTime and endTime are stored separately as given; nothing here orders or compares them.
     */
    private long endTime;
    private String jumpUrl;
    private String leftText;
    private long startTime;
    /**
     * Holds one of the Type codes; the default 0 matches none of them, and any other int is
     * returned as is.
     */
    private int type;
    private String webActivityUrl;
    /**
     * Type codes run from 1 to 5, one per bar kind, as marked on each constant.
     */
    public static final class Type {
        public static final int PREHEATING = 1;//预热
        public static final int OFFICIAL = 2;//正式
        public static final int BOOK_SHARE = 3;//分享书籍
        public static final int ENCORE = 4;//再来一次分享
        public static final int INVITE = 5;//邀请好友
    }

    /**
     * Returns "" instead of null, as every String getter here does, so the UI can bind the result
     * directly.
     */
    public String getBackGroundImg() {
        return backGroundImg == null ? "" : backGroundImg;
    }

    public String getButtonName() {
        return buttonName == null ? "" : buttonName;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getJumpUrl() {
        return jumpUrl == null ? "" : jumpUrl;
    }

    public String getLeftText() {
        return leftText == null ? "" : leftText;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public String getWebActivityUrl() {
        return webActivityUrl == null ? "" : webActivityUrl;
    }

    public void setBackGroundImg(String backGroundImg) {
        this.backGroundImg = backGroundImg;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWebActivityUrl(String webActivityUrl) {
        this.webActivityUrl = webActivityUrl;
    }
}
