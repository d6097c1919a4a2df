/*
 * Recent-reading section of the home page: a group name, a more flag and a list of EBookInfo
 * entries, all private behind getters and setters. EBookInfo keeps per-book data: ids, cover,
 * prices, trial settings, purchase and shelf flags, read time, a local check flag, a detail URL
 * and a watermark. Several accessors differ from their field names. getTid and setTid map to
 * ebookId, getIcon and setIcon map to coverUrl, and the bought, off-shelf and trial flags use a
 * Flag suffix.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class EBookRecentRead  extends BaseResponseModel {

    /**
     * 分组名称
     * */
    private String name;


    /**
     * Read through isMore and written through setMore; false until set.
     */
    private boolean more;

    /**
     * Null until set. getEbookList returns this same list object, not a copy, so changes made by
     * callers affect this model.
     */
    private List<EBookInfo> ebookList;


    public List<EBookInfo> getEbookList() {
        return ebookList;
    }

    public String getName() {
        return name;
    }

    public boolean isMore() {
        return more;
    }

    public void setEbookList(List<EBookInfo> ebookList) {
        this.ebookList = ebookList;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Inner class, so constructing one with new needs an EBookRecentRead instance, for example
     * recentRead.new EBookInfo().
     */
    public class EBookInfo  implements Serializable {
        /**
         * 图书籍ID
         */
        private String ebookId;
        /**
         * Cover address, exposed as the icon through getIcon and setIcon rather than a coverUrl
         * accessor.
         */
        private String coverUrl;
        /**
         * 电子书籍书名
         **/
        private String title;
        /**
         * 电子书作者名称
         ***/
        private String author;

        /**
         * 电子书籍售价格
         **/
        private String salesPrice;
        /**
         * 电子书籍优惠价格
         **/
        private String preferentialPrice;


        /**
         * 书籍是否是首次展示
         **/
        private boolean isFirstShow;

        /**电子书籍折扣优惠**/
        private String vipPreferentialPrice;
        /**
         * 电子书试读点击阅读
         */
        private int trialReadMode;
        /**
         * 是否在试读
         **/
        private boolean isTrialRead;

        /**
         * 图书是否购买
         **/
        private boolean isBought;

        /**
         * 配置ID
         */
        private String configId;

        /**
         * 电子书是否已下架
         */
        private boolean isOffShelf;
        /***
         * 当前的试读比例
         */
        private int trialReadRate;
        /**
         * 阅读时间戳
         */
        private long readTime;
        /***
         * 本地加工参数
         */
        private boolean checkFlag;

        //--------------试读添加的参数--------------//
        /***
         * 电子书详情链接
         */
        private String ebookUrl;

        /**
         * Watermark string with a plain getter and setter, unlike the renamed accessors above.
         */
        private String watermark;




        public String getAuthor() {
            return author;
        }

        public String getConfigId() {
            return configId;
        }

        public String getEbookUrl() {
            return ebookUrl;
        }

        public String getPreferentialPrice() {
            return preferentialPrice;
        }

        /**
         * Returns readTime as stored; it stays 0 until setReadTime is called.
         */
        public long getReadTime() {
            return readTime;
        }

        public String getSalesPrice() {
            return salesPrice;
        }

        /**
         * Returns ebookId. There is no getEbookId, so code reading the book id goes through
         * getTid.
         */
        public String getTid() {
            return ebookId;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the int mode unchecked; this class defines no constants for its values.
         */
        public int getTrialReadMode() {
            return trialReadMode;
        }

        /**
         * Returns the int rate exactly as stored, with no scaling.
         */
        public int getTrialReadRate() {
            return trialReadRate;
        }

        public String getVipPreferentialPrice() {
            return vipPreferentialPrice;
        }

        /**
         * Reads isBought under the name isBoughtFlag; setBoughtFlag is its setter.
         */
        public boolean isBoughtFlag() {
            return isBought;
        }

        /**
         * checkFlag is false until setCheckFlag sets it.
         */
        public boolean isCheckFlag() {
            return checkFlag;
        }

        public boolean isFirstShow() {
            return isFirstShow;
        }

        /**
         * Reads isOffShelf; setOffShelfFlag is its setter.
         */
        public boolean isOffShelfFlag() {
            return isOffShelf;
        }

        /**
         * Reads isTrialRead; setTrialReadFlag is its setter.
         */
        public boolean isTrialReadFlag() {
            return isTrialRead;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBoughtFlag(boolean bought) {
            isBought = bought;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }

        public void setConfigId(String configId) {
            this.configId = configId;
        }

        public void setEbookUrl(String ebookUrl) {
            this.ebookUrl = ebookUrl;
        }

        public void setFirstShow(boolean firstShow) {
            isFirstShow = firstShow;
        }

        public void setOffShelfFlag(boolean offShelf) {
            isOffShelf = offShelf;
        }

        /**
         * Returns coverUrl, so the icon and the cover are the same value.
         */
        public String getIcon() {
            return coverUrl;
        }

        /**
         * Writes coverUrl, so setting the icon replaces the cover address.
         */
        public void setIcon(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setPreferentialPrice(String preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public void setReadTime(long readTime) {
            this.readTime = readTime;
        }

        public void setSalesPrice(String salesPrice) {
            this.salesPrice = salesPrice;
        }

        /**
         * Writes ebookId, so a value set here is what getTid returns.
         */
        public void setTid(String tid) {
            this.ebookId = tid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTrialReadFlag(boolean trialRead) {
            isTrialRead = trialRead;
        }

        public void setTrialReadMode(int trialReadMode) {
            this.trialReadMode = trialReadMode;
        }

        public void setTrialReadRate(int trialReadRate) {
            this.trialReadRate = trialReadRate;
        }

        public void setVipPreferentialPrice(String vipPreferentialPrice) {
            this.vipPreferentialPrice = vipPreferentialPrice;
        }


        public String getWatermark() {
            return watermark;
        }

        public void setWatermark(String watermark) {
            this.watermark = watermark;
        }
    }



}
