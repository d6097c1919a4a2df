/*
 * Keeps one shared serializable instance with an open-book-main flag and an order id that callers
 * set before they use it.
 */
package io.zaltevia.valmeto.event;

import java.io.Serializable;

public final class OpenVipEvent implements Serializable {

    public static final OpenVipEvent instance = new OpenVipEvent();

    private OpenVipEvent() {
    }

    private boolean openBookMain;

    private String orderId;

    /**
     * Writes the flag onto the single shared instance and returns it, so every holder sees the
     * latest value. Any orderId set earlier is kept.
     */
    public static OpenVipEvent requireInstanceWithOpenBookMain(boolean openBookMain) {
        OpenVipEvent instance = OpenVipEvent.instance;
        instance.openBookMain = openBookMain;
        return instance;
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
