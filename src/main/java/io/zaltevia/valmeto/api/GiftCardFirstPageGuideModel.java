package io.zaltevia.valmeto.api;

/**
 * The buying guide row of the gift card home list, expanded or folded.
 */
public class GiftCardFirstPageGuideModel {
    private String guidance;
    private boolean expand;

    public String getGuidance() {
        return guidance;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public GiftCardFirstPageGuideModel(String guidance, boolean expand) {
        this.guidance = guidance;
        this.expand = expand;
    }
}
