/*
 * Pairs an int type with one recommendation config item, and nests two levels of detail:
 * SearchRecommendItemModel inside the outer model and AuthorInfo inside the item. The item holds
 * ids, a title, an objectType, an image and a description, counters and an optional author.
 * SearchUnitModel carries a list of these outer models.
 */
package io.zaltevia.app.search.model;

import java.io.Serializable;

/**
 * This is Serializable, and its configData type is a non-static inner class that also
 * implements Serializable.
 */
public class SearchRecommendModel implements Serializable {

    private int type;
    /**
     * Because the item type is an inner class, building one needs an existing
     * SearchRecommendModel, as in model.new SearchRecommendItemModel(), and each item keeps a
     * hidden reference to that model.
     */
    private SearchRecommendItemModel configData;

    public SearchRecommendItemModel getConfigData() {
        return configData;
    }

    public int getType() {
        return type;
    }

    public void setConfigData(SearchRecommendItemModel configData) {
        this.configData = configData;
    }

    public void setType(int type) {
        this.type = type;
    }

    // 搜索推荐配置项
    public class SearchRecommendItemModel implements Serializable {

        /**
         * The fields are public and also have getters and setters, so direct writes and setter
         * calls reach the same storage, and neither path validates anything.
         */
        public String id;
        public String objectId;
        public String title;
        /**
         * objectType and readCount are boxed and may be null, while programCount is a primitive
         * that reads 0 when absent; unboxing the boxed ones without a check throws
         * NullPointerException.
         */
        public Integer objectType;
        public String objectImg;
        public String objectDescr;
        public int programCount;
        public Long readCount;
        public AuthorInfo authorInfoVO;

        public AuthorInfo getAuthorInfoVO() {
            return authorInfoVO;
        }

        public String getId() {
            return id;
        }

        public String getObjectDescr() {
            return objectDescr;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getObjectImg() {
            return objectImg;
        }

        public Integer getObjectType() {
            return objectType;
        }

        public int getProgramCount() {
            return programCount;
        }

        public Long getReadCount() {
            return readCount;
        }

        public String getTitle() {
            return title;
        }

        public void setAuthorInfoVO(AuthorInfo authorInfoVO) {
            this.authorInfoVO = authorInfoVO;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setObjectDescr(String objectDescr) {
            this.objectDescr = objectDescr;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public void setObjectImg(String objectImg) {
            this.objectImg = objectImg;
        }

        public void setObjectType(Integer objectType) {
            this.objectType = objectType;
        }

        public void setProgramCount(int programCount) {
            this.programCount = programCount;
        }

        public void setReadCount(Long readCount) {
            this.readCount = readCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * AuthorInfo is itself an inner class of the item, so an author can only be created from
         * an item instance, as in item.new AuthorInfo().
         */
        public class AuthorInfo implements Serializable {
            public String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
