/*
 * Event recording whether Feifan user info was present after login.
 */
package io.zaltevia.app.feifan.event;

public class FeiFanLoginSuccessEvent {

    private boolean hasFeifanUserInfo;

    public FeiFanLoginSuccessEvent(boolean hasFeifanUserInfo) {
        this.hasFeifanUserInfo = hasFeifanUserInfo;
    }
}
