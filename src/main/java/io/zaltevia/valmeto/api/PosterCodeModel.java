/*
 * Holds the data for building a share poster, with getters that never return null. Null strings
 * come back as "", a null image list as a new empty ArrayList, and null share titles as a new
 * ShareTitles whose getters also give "". Setters store whatever they are given, including null,
 * so the null check happens on every read rather than on write. Callers can therefore chain reads
 * such as getShareTitles().getMainTitle() without checks.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成海报需要的实体类。
 */
public class PosterCodeModel extends BaseResponseModel {

    private String bookCoverUrl;
    private String bookName;
    private String shareLink;
    private ShareTitles shareTitles;
    private String summary;

    /**
     * May be null internally even though getPosterImageUrl never returns null.
     */
    private List<PosterImageModel> posterImageUrl;

    public String getBookCoverUrl() {
        return bookCoverUrl == null ? "" : bookCoverUrl;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public List<PosterImageModel> getPosterImageUrl() {
        // When the field is unset, each call returns a fresh list, so items added to it are not
        // kept in the model. Call setPosterImageUrl first to fill a list in place.
        return posterImageUrl == null ? new ArrayList<>() : posterImageUrl;
    }

    public void setPosterImageUrl(List<PosterImageModel> posterImageUrl) {
        this.posterImageUrl = posterImageUrl;
    }

    public String getShareLink() {
        return shareLink == null ? "" : shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public ShareTitles getShareTitles() {
        // When unset, each call returns a new ShareTitles, so edits to it are lost. For example,
        // getShareTitles().setMainTitle("x") followed by getShareTitles().getMainTitle() still
        // yields "" until setShareTitles is called.
        return shareTitles == null ? new ShareTitles() : shareTitles;
    }

    public void setShareTitles(ShareTitles shareTitles) {
        this.shareTitles = shareTitles;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public static class ShareTitles {

        private String mainTitle;
        private String subHeading;
        private String subTitle;

        public String getMainTitle() {
            return mainTitle == null ? "" : mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getSubHeading() {
            return subHeading == null ? "" : subHeading;
        }

        public void setSubHeading(String subHeading) {
            this.subHeading = subHeading;
        }

        public String getSubTitle() {
            return subTitle == null ? "" : subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    /**
     * The id is an int and reads as 0 when unset; only imgUrl is defaulted to "".
     */
    public static class PosterImageModel {
        /**
         * 海报id
         * */
        private int id;
        private String imgUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl == null ? "" : imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

}
