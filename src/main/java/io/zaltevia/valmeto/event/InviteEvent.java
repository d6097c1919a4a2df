/*
 * A read-only promo text and share record. With no constructor or setter here, new leaves both
 * null.
 */
package io.zaltevia.valmeto.event;

import io.zaltevia.valmeto.api.ShareRecordModel;

public class InviteEvent {
    private String promoText;
    private ShareRecordModel shareRecord;

    public String getPromoText() {
        return promoText;
    }

    public ShareRecordModel getShareRecord() {
        return shareRecord;
    }
}
