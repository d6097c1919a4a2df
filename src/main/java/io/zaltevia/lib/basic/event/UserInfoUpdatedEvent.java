/*
 * A stateless signal; the private constructor leaves instance as the only object that can exist.
 */
package io.zaltevia.lib.basic.event;

/**
 * 用户信息已更新事件
 */
public final class UserInfoUpdatedEvent {

    public final static UserInfoUpdatedEvent instance = new UserInfoUpdatedEvent();

    private UserInfoUpdatedEvent() {}

}
