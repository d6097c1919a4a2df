/*
 * Carries an int event type, DIALOG_CLOSE (1) or DIALOG_GIFTCARD_COMMIT (2); it is set once in the
 * constructor, which does not check it against these constants.
 */
package io.zaltevia.lib.basic.event;

import java.io.Serializable;

/**
 * 支付对话框事件（关闭、礼品卡输入）
 */
public class PayDialogEvent implements Serializable {

    public PayDialogEvent(int type) {
        this.eventType = type;
    }

    private int eventType;

    /** DIALOG_CLOSE=1*/
    public final static int DIALOG_CLOSE = 1;
    /** DIALOG_GIFTCARD_COMMIT=2*/
    public final static int DIALOG_GIFTCARD_COMMIT = 2;

    public int getEventType() {
        return eventType;
    }

}
