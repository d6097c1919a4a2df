/*
 * Holds a title and a total count, both set by its only constructor.
 */
package io.zaltevia.valmeto.api;

public class IdeaTitleModel {
    public String title;
    public int totalCount;

    public IdeaTitleModel(String title, int totalCount) {
        this.title = title;
        this.totalCount = totalCount;
    }
}
