/*
 * A tag's text and a selected flag, both with setters so a tag can be changed in place;
 * tagSelected starts false.
 */
package io.zaltevia.valmeto.api.learnmanager;

public class StarTagModel {
    private String tagContent;
    private boolean tagSelected;

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public boolean isTagSelected() {
        return tagSelected;
    }

    public void setTagSelected(boolean tagSelected) {
        this.tagSelected = tagSelected;
    }
}
