/*
 * Pairs a unit id with an int type to describe one tab of a detail page; both are set in the
 * constructor and can be changed later, and getUnitId returns an empty string instead of null.
 */
package io.zaltevia.lib.basic.detail.base.detail.model;

/**
 * 功能：详情页tab model
 */
public class DetailTabModel {
    private String unitId;
    private int type;

    public DetailTabModel(String unitId, int type) {
        this.unitId = unitId;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUnitId() {
        return unitId == null ? "" : unitId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
