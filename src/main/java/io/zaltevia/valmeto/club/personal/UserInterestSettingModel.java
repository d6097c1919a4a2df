/*
 * Holds one row of the interest grid: a display name, whether it is a category header rather than
 * a selectable tag, and whether it is checked.
 */
package io.zaltevia.valmeto.club.personal;

import java.io.Serializable;

public class UserInterestSettingModel implements Serializable {
    private String name;
    private boolean isParent = false;
    private boolean isChecked = false;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    /**
     * Used for category headers, which are never checked.
     */
    public UserInterestSettingModel(String name, boolean isParent) {
        this.name = name;
        this.isParent = isParent;
    }

    /**
     * Used for selectable tags, whose checked state comes from the previous choice.
     */
    public UserInterestSettingModel(String name, boolean isParent, boolean isChecked) {
        this.name = name;
        this.isParent = isParent;
        this.isChecked = isChecked;
    }

    public UserInterestSettingModel() {

    }
}
