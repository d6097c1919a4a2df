/*
 * A Serializable singleton that carries an order id and an openBookMain flag.
 */
package io.zaltevia.lib.basic.event;

import java.io.Serializable;

/**
 * 当启动会员页面时发送此事件
 */
public final class OpenVipEvent implements Serializable {

    public final static OpenVipEvent instance = new OpenVipEvent();

    private String orderId;
    private boolean openBookMain;//是否启动书籍主页，默认为false

    private OpenVipEvent() {}

    /**
     * No new object is created here: the flag is written on the shared instance and that instance
     * is returned. Every later holder of instance therefore sees this value until it is changed
     * again, and orderId keeps whatever was set before.
     */
    public static OpenVipEvent requireInstanceWithOpenBookMain(boolean openBookMain) {
        OpenVipEvent openVipEvent = instance;
        openVipEvent.openBookMain = openBookMain;
        return openVipEvent;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isOpenBookMain() {
        return openBookMain;
    }

    public void setOpenBookMain(boolean openBookMain) {
        this.openBookMain = openBookMain;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
