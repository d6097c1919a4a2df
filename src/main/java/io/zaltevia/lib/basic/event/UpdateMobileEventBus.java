/*
 * Mutable message holding the newly bound mobile number, which stays null until setMobile is
 * called.
 */
package io.zaltevia.lib.basic.event;

/**
 * 绑定手机号修改成功的事件
 */
public class UpdateMobileEventBus {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
