/*
 * Holds one speaker entry for a list: id, name, icon, summary, a book count with a flag for
 * showing it, and module data (name, total and item counts) carried on the same item. Getters
 * replace null strings with empty ones; the three counts default to 0 when absent and are never
 * checked against each other.
 */
package io.zaltevia.app.feifan.model;

import java.io.Serializable;

public class FeifanSpeakerListItemModel implements Serializable {
    private String id;

    private String name;

    private String icon;

    private String summary;

    private int bookCount;

    /**
     * Module name and counts are stored per item; getModuleName gives an empty string when the
     * payload left the name out.
     */
    private String moduleName;

    private int totalCount;

    private int itemCount;

    private boolean showBookCount;

    public int getBookCount() {
        return bookCount;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getModuleName() {
        return moduleName == null ? "" : moduleName;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isShowBookCount() {
        return showBookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowBookCount(boolean showBookCount) {
        this.showBookCount = showBookCount;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
