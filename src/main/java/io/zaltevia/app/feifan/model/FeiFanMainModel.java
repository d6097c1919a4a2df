/*
 * Describes the body of a main-page response: on top of what BaseResponseModel carries, it holds
 * lists of banners, module headers, speakers, books, free books, albums and two more book lists,
 * plus a send7VIP flag with its picture and share data. Every field is a plain holder with no
 * checks, so any list or object stays null (and send7VIP false) when the payload omits it, and
 * callers must null-check them. The nested ModulesModel reads its key and count under either of
 * two Gson names, while the nested ShareInfo returns empty strings in place of null.
 */
package io.zaltevia.app.feifan.model;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.expose.model.FeifanBookListItemModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.BannerResponseModel;
import io.zaltevia.lib.basic.model.CommonShareInfoModel;

import java.util.List;

public class FeiFanMainModel extends BaseResponseModel {

    private List<BannerResponseModel> banners;

    private List<ModulesModel> modules;

    private List<FeifanSpeakerListItemModel> speakers;

    private List<FeifanBookListItemModel> books;

    /**
     * Defaults to false when absent; getSend7VIPPic returns its picture string unchanged, which
     * may be null.
     */
    private boolean send7VIP;

    private String send7VIPPic;

    private List<FeifanBookListItemModel> freeBooks;


    private List<AlbumListItemModel> albums;

    /**
     * module1 and module2 use the same item type as books and freeBooks; nothing in this class
     * ties them to a ModulesModel key.
     */
    private List<FeifanBookListItemModel> module1;
    private List<FeifanBookListItemModel> module2;

    /**
     * Share data for the page is typed as CommonShareInfoModel, not as the nested ShareInfo class
     * below.
     */
    private CommonShareInfoModel shareInfo;


    public List<BannerResponseModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerResponseModel> banners) {
        this.banners = banners;
    }

    public List<ModulesModel> getModules() {
        return modules;
    }

    public void setModules(List<ModulesModel> modules) {
        this.modules = modules;
    }

    public List<FeifanSpeakerListItemModel> getSpeakers() {
        return speakers;
    }

    public void setSpeakers(List<FeifanSpeakerListItemModel> speakers) {
        this.speakers = speakers;
    }

    public List<FeifanBookListItemModel> getBooks() {
        return books;
    }

    public void setBooks(List<FeifanBookListItemModel> books) {
        this.books = books;
    }

    public boolean isSend7VIP() {
        return send7VIP;
    }

    public void setSend7VIP(boolean send7VIP) {
        this.send7VIP = send7VIP;
    }

    public String getSend7VIPPic() {
        return send7VIPPic;
    }

    public void setSend7VIPPic(String send7VIPPic) {
        this.send7VIPPic = send7VIPPic;
    }

    public List<FeifanBookListItemModel> getFreeBooks() {
        return freeBooks;
    }

    public void setFreeBooks(List<FeifanBookListItemModel> freeBooks) {
        this.freeBooks = freeBooks;
    }

    public List<AlbumListItemModel> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumListItemModel> albums) {
        this.albums = albums;
    }

    public List<FeifanBookListItemModel> getModule1() {
        return module1;
    }

    public void setModule1(List<FeifanBookListItemModel> module1) {
        this.module1 = module1;
    }

    public List<FeifanBookListItemModel> getModule2() {
        return module2;
    }

    public void setModule2(List<FeifanBookListItemModel> module2) {
        this.module2 = module2;
    }

    public CommonShareInfoModel getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(CommonShareInfoModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Share texts whose getters turn a null into an empty string, so callers can format or compare
     * them without null checks; the setters store values as given.
     */
    public static class ShareInfo {
        private String title;
        private String subTitle;
        private String shareImg;
        private String shareUrl;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle == null ? "" : subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getShareImg() {
            return shareImg == null ? "" : shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getShareUrl() {
            return shareUrl == null ? "" : shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    public static class ModulesModel {

        /**
         * Gson fills key from either a "key" or a "name" property, so both payload shapes land in
         * one field; serializing writes it back under "key".
         */
        @SerializedName(alternate = {"name"}, value = "key")
        private String key;
        private String text;

        /**
         * Likewise totalCount also accepts "itemCount" from the payload; if neither is present it
         * stays 0.
         */
        @SerializedName(alternate = {"itemCount"}, value = "totalCount")
        private int totalCount;


        public String getKey() {
            return key == null ? "" : key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Unlike getKey, this passes a null text straight through.
         */
        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

    }

}
