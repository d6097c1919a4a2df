/*
 * Holds one response made of banners, share info, a list of module descriptors and several lists
 * of book, album and speaker items, each kept as a plain field with a getter and setter. The
 * top-level getters return each field as stored, so any list or the share info is null when the
 * response left it out. Two nested value types sit alongside: ModulesModel accepts two spellings
 * for two of its keys, and ShareInfo turns missing strings into empty ones.
 */
package io.zaltevia.valmeto.api.feifan;

import io.zaltevia.app.feifan.model.FeifanSpeakerListItemModel;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.valmeto.api.BannerResponseModel;
import io.zaltevia.valmeto.api.CommonShareInfoModel;

import java.util.List;

public class FeiFanMainModel extends BaseResponseModel {

    private List<BannerResponseModel> banners;

    private CommonShareInfoModel shareInfo;

    private List<ModulesModel> modules;

    private List<FeifanAlbumListItemModel> albums;

    private List<FeifanBookListItemModel> freeBooks;

    /**
     * module1, module2, books and freeBooks all hold the same item type; nothing in this class
     * tells them apart except the key each one is read from.
     */
    private List<FeifanBookListItemModel> module1;

    private List<FeifanSpeakerListItemModel> speakers;

    private List<FeifanBookListItemModel> module2;

    private List<FeifanBookListItemModel> books;

    public List<FeifanAlbumListItemModel> getAlbums() {
        return albums;
    }

    public List<BannerResponseModel> getBanners() {
        return banners;
    }

    public List<FeifanBookListItemModel> getBooks() {
        return books;
    }

    public List<FeifanBookListItemModel> getFreeBooks() {
        return freeBooks;
    }

    public List<FeifanBookListItemModel> getModule1() {
        return module1;
    }

    public List<FeifanBookListItemModel> getModule2() {
        return module2;
    }

    public List<ModulesModel> getModules() {
        return modules;
    }

    public CommonShareInfoModel getShareInfo() {
        return shareInfo;
    }

    public List<FeifanSpeakerListItemModel> getSpeakers() {
        return speakers;
    }

    public void setAlbums(List<FeifanAlbumListItemModel> albums) {
        this.albums = albums;
    }

    public void setBanners(List<BannerResponseModel> banners) {
        this.banners = banners;
    }

    public void setBooks(List<FeifanBookListItemModel> books) {
        this.books = books;
    }

    public void setFreeBooks(List<FeifanBookListItemModel> freeBooks) {
        this.freeBooks = freeBooks;
    }

    public void setModule1(List<FeifanBookListItemModel> module1) {
        this.module1 = module1;
    }

    public void setModule2(List<FeifanBookListItemModel> module2) {
        this.module2 = module2;
    }

    public void setModules(List<ModulesModel> modules) {
        this.modules = modules;
    }

    public void setShareInfo(CommonShareInfoModel shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setSpeakers(List<FeifanSpeakerListItemModel> speakers) {
        this.speakers = speakers;
    }

    /**
     * Each getter turns a null field into "", so a missing value reads back as empty. The setters
     * store null as given, and the getter masks it again on every read.
     */
    public static class ShareInfo {

        private String shareImg;

        private String shareUrl;

        private String subTitle;

        private String title;

        public String getShareImg() {
            return shareImg == null ? "" : shareImg;
        }

        public String getShareUrl() {
            return shareUrl == null ? "" : shareUrl;
        }

        public String getSubTitle() {
            return subTitle == null ? "" : subTitle;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Gson fills key from either "key" or "name", and totalCount from either "totalCount" or
     * "itemCount"; on writing it uses the value names. For example, {"name":"audio","itemCount":3}
     * gives getKey() "audio" and getTotalCount() 3, while an object with neither key gives "" and
     * 0.
     */
    public static class ModulesModel {

        @SerializedName(alternate = "name", value = "key")
        private String key;

        private String text;

        /**
         * If both spellings appear in one object, Gson keeps whichever of the two it reads last.
         */
        @SerializedName(alternate = "itemCount", value = "totalCount")
        private int totalCount;

        public String getKey() {
            return key == null ? "" : key;
        }

        /**
         * Unlike getKey, this returns null when text was absent, so callers must check it
         * themselves.
         */
        public String getText() {
            return text;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
