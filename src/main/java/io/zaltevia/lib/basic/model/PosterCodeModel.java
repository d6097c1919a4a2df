/*
 * Holds the data for a share poster: book cover and name, a list of poster images, a share link, a
 * set of share titles and a summary, on top of the fields inherited from BaseResponseModel. Each
 * getter for a reference field replaces null with an empty value, so callers can read any field
 * without a null check. Setters store the value as given, including null. The two nested classes
 * describe one poster image and the three title lines, and their string getters follow the same
 * empty-on-null rule.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class PosterCodeModel extends BaseResponseModel {

    private String bookCoverUrl;
    private String bookName;
    private List<PosterImageModel> posterImageUrl;
    private String shareLink;
    private ShareTitles shareTitles;
    private String summary;

    public String getBookCoverUrl() {
        return bookCoverUrl == null ? "" : bookCoverUrl;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    /**
     * When the field is null, a new empty ArrayList is built on each call, so items added to that
     * returned list are not kept; store a list through setPosterImageUrl instead.
     */
    public List<PosterImageModel> getPosterImageUrl() {
        return posterImageUrl == null ? new ArrayList<PosterCodeModel.PosterImageModel>() : posterImageUrl;
    }

    public String getShareLink() {
        return shareLink == null ? "" : shareLink;
    }

    /**
     * When the field is null, a fresh ShareTitles is built on each call, so setting titles on the
     * returned object does not change this model.
     */
    public ShareTitles getShareTitles() {
        return shareTitles == null ? new ShareTitles() : shareTitles;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setPosterImageUrl(List<PosterImageModel> posterImageUrl) {
        this.posterImageUrl = posterImageUrl;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitles(ShareTitles shareTitles) {
        this.shareTitles = shareTitles;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


    public static class PosterImageModel {
        private int id;

        private String imgUrl;

        /**
         * An unset id reads as 0.
         */
        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl == null ? "" : imgUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    public static class ShareTitles {
        private String mainTitle;
        private String subHeading;
        private String subTitle;

        public String getMainTitle() {
            return mainTitle == null ? "" : mainTitle;
        }

        public String getSubHeading() {
            return subHeading == null ? "" : subHeading;
        }

        public String getSubTitle() {
            return subTitle == null ? "" : subTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setSubHeading(String subHeading) {
            this.subHeading = subHeading;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

}
