/*
 * The constructor sets type and title once and for all; selected starts false and is the only
 * field that changes afterwards.
 */
package io.zaltevia.valmeto.bean;

/**
 * A report reason: type 99 asks for the user's own words.
 */
public class ReportReasonBean {
    private int type;
    private String title;
    private boolean selected;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Touches only this reason; keeping a single choice across a list of reasons is up to the
     * caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ReportReasonBean(int type, String title) {
        this.type = type;
        this.title = title;
    }
}
