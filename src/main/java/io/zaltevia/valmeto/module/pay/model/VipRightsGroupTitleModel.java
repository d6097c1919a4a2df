package io.zaltevia.valmeto.module.pay.model;

/**
 * Title row of one group of member rights in the VIP pay dialog: the group's name and its hint.
 */
public class VipRightsGroupTitleModel {
    private String name;
    private String hint;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
