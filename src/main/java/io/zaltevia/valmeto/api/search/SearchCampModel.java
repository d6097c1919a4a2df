/*
 * A read-only search result for a camp, with id, title, subtitle and a thumbnail image string; the
 * getters return them as stored and the class has no way to set them.
 */
package io.zaltevia.valmeto.api.search;

public class SearchCampModel {
    private String id;
    private String title;
    private String subTitle;
    private String coverThumbnailImg;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCoverThumbnailImg() {
        return coverThumbnailImg;
    }
}
