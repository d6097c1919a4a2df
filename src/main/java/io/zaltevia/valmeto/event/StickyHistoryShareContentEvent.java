/*
 * Bundles a share record model and a promo text as an event payload, and exposes both through
 * public fields and getters.
 */
package io.zaltevia.valmeto.event;

import io.zaltevia.lib.basic.share.model.ShareRecordModel;

public class StickyHistoryShareContentEvent {
    public ShareRecordModel shareRecordModel;
    public String promoText;

    public StickyHistoryShareContentEvent(ShareRecordModel shareRecordModel, String promoText) {
        this.shareRecordModel = shareRecordModel;
        this.promoText = promoText;
    }

    /**
     * Substitutes an empty string for a null promo text, but the public field itself can still be
     * read as null.
     */
    public String getPromoText() {
        return promoText == null ? "" : promoText;
    }

    public ShareRecordModel getShareRecordModel() {
        return shareRecordModel;
    }
}
