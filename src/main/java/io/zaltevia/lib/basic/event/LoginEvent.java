/*
 * Immutable message with a single login flag, set only by the constructor.
 */
package io.zaltevia.lib.basic.event;

/**
 * 登录状态变化事件：true 为登录成功，false 为退出登录
 */
public class LoginEvent {

    private boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
