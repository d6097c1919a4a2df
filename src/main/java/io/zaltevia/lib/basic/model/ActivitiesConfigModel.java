/*
 * Serializable wrapper that groups an activity configuration, a list of book guide bars, a
 * purchase flag, a top banner and an encoded user ID. The list and ID getters replace null with an
 * empty value, while getActivitiesConfig and getTopNotificationInfo can return null.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitiesConfigModel implements Serializable {


    private ActivitiesConfigDetailModel activitiesConfig; // 活动配置
    private List<BookGuideBarInfoModel> bookGuideBarInfo; // 书籍页面引导条
    private boolean buyStatus; // 购买会员状态

    public ActivitiesConfigDetailModel getActivitiesConfig() {
        return activitiesConfig;
    }

    private TopNotificationInfoModel topNotificationInfo; // 顶部横幅

    private String userIdEncode; // 用户加密ID

    public List<BookGuideBarInfoModel> getBookGuideBarInfo() {
        // When the field is null, each call returns a new ArrayList, so items added to it are
        // lost; store a list with setBookGuideBarInfo instead.
        return bookGuideBarInfo == null ? new ArrayList<>() : bookGuideBarInfo;
    }

    public TopNotificationInfoModel getTopNotificationInfo() {
        return topNotificationInfo;
    }

    public String getUserIdEncode() {
        return userIdEncode == null ? "" : userIdEncode;
    }

    public boolean isBuyStatus() {
        return buyStatus;
    }

    public void setActivitiesConfig(ActivitiesConfigDetailModel activitiesConfig) {
        this.activitiesConfig = activitiesConfig;
    }

    public void setBookGuideBarInfo(List<BookGuideBarInfoModel> bookGuideBarInfo) {
        this.bookGuideBarInfo = bookGuideBarInfo;
    }

    public void setBuyStatus(boolean buyStatus) {
        this.buyStatus = buyStatus;
    }

    public void setTopNotificationInfo(TopNotificationInfoModel topNotificationInfo) {
        this.topNotificationInfo = topNotificationInfo;
    }

    public void setUserIdEncode(String userIdEncode) {
        this.userIdEncode = userIdEncode;
    }
}
