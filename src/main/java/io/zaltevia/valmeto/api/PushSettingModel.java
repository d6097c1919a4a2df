/*
 * Response holding push notification settings: two boolean flags and an int flag whose values are
 * named in WechatMpFlagType.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class PushSettingModel extends BaseResponseModel {

    /**
     * Names the values of wechatMpFlag: 0 is NOT_FOLLOW, 1 is OPEN and 2 is CLOSE. setWechatMpFlag
     * does not check its argument against them, so any int can be stored.
     */
    public static class WechatMpFlagType {
        public static final int NOT_FOLLOW = 0;
        public static final int OPEN = 1;
        public static final int CLOSE = 2;
    }

    private boolean replyNoteFlag;
    private boolean teamReadFlag;
    /**
     * Defaults to 0, which equals NOT_FOLLOW until a value is set.
     */
    private int wechatMpFlag;

    public int getWechatMpFlag() {
        return wechatMpFlag;
    }

    public void setWechatMpFlag(int wechatMpFlag) {
        this.wechatMpFlag = wechatMpFlag;
    }

    public boolean isReplyNoteFlag() {
        return replyNoteFlag;
    }

    public void setReplyNoteFlag(boolean replyNoteFlag) {
        this.replyNoteFlag = replyNoteFlag;
    }

    public boolean isTeamReadFlag() {
        return teamReadFlag;
    }

    public void setTeamReadFlag(boolean teamReadFlag) {
        this.teamReadFlag = teamReadFlag;
    }

    @Override
    public String toString() {
        // Lists all three flags, for example PushSettingModel{replyNoteFlag=true,
        // teamReadFlag=false, wechatMpFlag=1}.
        return "PushSettingModel{" +
                "replyNoteFlag=" + replyNoteFlag +
                ", teamReadFlag=" + teamReadFlag +
                ", wechatMpFlag=" + wechatMpFlag +
                '}';
    }
}
