/*
 * Holds a single boolean flag fixed at construction, with no accessor declared in this class.
 */
package io.zaltevia.valmeto.event;

/**
 * 飞蕃登录
 */

public class FeiFanLoginSuccessEvent {

    private boolean hasFeifanUserInfo;

    public FeiFanLoginSuccessEvent(boolean hasFeifanUserInfo){
        this.hasFeifanUserInfo = hasFeifanUserInfo;
    }
}
