package io.zaltevia.valmeto.api;

/**
 * One tab of the content detail page: a fragment id and its content type.
 */
public class ContentTabModel {
    private long fragmentId;
    private int type;

    public long getFragmentId() {
        return fragmentId;
    }

    public int getType() {
        return type;
    }

    public ContentTabModel(long fragmentId, int type) {
        this.fragmentId = fragmentId;
        this.type = type;
    }
}
