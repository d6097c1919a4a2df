/*
 * Carries one integer event type, fixed at construction and meant to match DIALOG_CLOSE or
 * DIALOG_GIFTCARD_COMMIT.
 */
package io.zaltevia.valmeto.event;

import java.io.Serializable;

public class PayDialogEvent implements Serializable {

    /**
     * There is no setter, so the type cannot change after construction.
     */
    private int eventType;

    //关闭等待支付数据Dialog
    public final static int DIALOG_CLOSE = 1;
    //是否召回礼品卡支付
    public final static int DIALOG_GIFTCARD_COMMIT = 2;

    public PayDialogEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

}
