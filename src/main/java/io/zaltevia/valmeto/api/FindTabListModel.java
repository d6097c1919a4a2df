/*
 * One tab of a find list: a string id, name, background image and a view flag.
 */
package io.zaltevia.valmeto.api;

public class FindTabListModel {
    private String id;
    private String name;
    private String bgImg;
    /**
     * Only has a getter, unlike id and name, which also have setters; it reads false until filled.
     */
    private boolean viewFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgImg() {
        return bgImg;
    }

    public boolean isViewFlag() {
        return viewFlag;
    }
}
