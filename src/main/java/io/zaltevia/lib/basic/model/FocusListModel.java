package io.zaltevia.lib.basic.model;

/**
 * One card of the find / focus feeds: its type (for example "preView" for a placeholder card), the item, the feed date used to page the overview, and the placeholder height in dp.
 */
public class FocusListModel {

    private String type;
    private FindInfoListModel data;
    private long date;
    private int height;

    public String getType() {
        return type;
    }

    public FindInfoListModel getData() {
        return data;
    }

    public void setData(FindInfoListModel data) {
        this.data = data;
    }

    public long getDate() {
        return date;
    }

    public int getHeight() {
        return height;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
