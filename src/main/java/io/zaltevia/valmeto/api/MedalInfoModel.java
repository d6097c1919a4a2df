/*
 * Carries the data for one medal as a serializable bean, with twelve private fields that each have
 * a plain getter and setter storing or returning the value unchanged. No method checks ranges or
 * ties one field to another, so any agreement between the counts, ids and status is up to whoever
 * fills the object. MedalModel holds lists of these as sub-medals.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization can write an instance with no
 * extra handling.
 */
public class MedalInfoModel implements Serializable {
    /**
     * Nothing here relates this count to medalConditionCount. A caller showing progress such as 3
     * of 5 reads both, and must guard against a target of 0 before dividing.
     */
    private int currentConditionCount;

    private String detailLogoUrl;

    private long id;

    private String logoUrl;

    private int medalConditionCount;

    private int medalConditionType;

    private String medalDescription;

    private String name;

    /**
     * A plain long that defaults to 0 when never set, so by itself it cannot tell an unset parent
     * from a parent whose id is 0.
     */
    private long parentId;

    private int sharePoint;

    /**
     * Read through isShared, the boolean getter form; setting it leaves sharePoint unchanged.
     */
    private boolean shared;

    /**
     * A raw int with no named values in this class, so its meaning rests entirely on the code that
     * reads it.
     */
    private int status;

    public int getCurrentConditionCount() {
        return currentConditionCount;
    }

    public String getDetailLogoUrl() {
        return detailLogoUrl;
    }

    public long getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getMedalConditionCount() {
        return medalConditionCount;
    }

    public int getMedalConditionType() {
        return medalConditionType;
    }

    public String getMedalDescription() {
        return medalDescription;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public int getSharePoint() {
        return sharePoint;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShared() {
        return shared;
    }

    public void setCurrentConditionCount(int currentConditionCount) {
        this.currentConditionCount = currentConditionCount;
    }

    public void setDetailLogoUrl(String detailLogoUrl) {
        this.detailLogoUrl = detailLogoUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMedalConditionCount(int medalConditionCount) {
        this.medalConditionCount = medalConditionCount;
    }

    public void setMedalConditionType(int medalConditionType) {
        this.medalConditionType = medalConditionType;
    }

    public void setMedalDescription(String medalDescription) {
        this.medalDescription = medalDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSharePoint(int sharePoint) {
        this.sharePoint = sharePoint;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
