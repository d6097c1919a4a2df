/*
 * Mutable holder for a second-level classify with its id, display name and large image URL. Each
 * field has a getter and a setter and is null until set.
 */
package io.zaltevia.lib.basic.model;

/**
 * Second-level classify of a find item, with its large image.
 */
public class FindClassifyModel {

    private String id;
    private String classifyName;
    private String largeImageUrl;

    public String getId() {
        return id;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }
}
