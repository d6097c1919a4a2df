/*
 * Describes one tab by a string fragment id and an integer type, both set at construction; unlike
 * the other models it is not Serializable, and a null id reads back as "".
 */
package io.zaltevia.valmeto.module.base.detail.model;

public class DetailTabModel {
    private String fragmentId;
    private int type;

    public DetailTabModel(String fragmentId, int type) {
        this.fragmentId = fragmentId;
        this.type = type;
    }

    public String getFragmentId() {
        return fragmentId == null ? "" : fragmentId;
    }

    public int getType() {
        return type;
    }

    public void setFragmentId(String fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
