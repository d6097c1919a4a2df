package io.zaltevia.app.search.model;

import java.io.Serializable;

/**
 * A training camp found by search: the element type of camps in SearchAssociationModel and of list
 * in SearchIncludeCampModel.
 */
public class SearchCampModel implements Serializable {

    private int id;
    private String title;
    private String subTitle;
    private String coverThumbnailImg;

    public int getId() {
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
