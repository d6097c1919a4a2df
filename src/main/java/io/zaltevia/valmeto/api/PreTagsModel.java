/*
 * Response that groups a list of tags under one category string. Each Tag pairs its text with a
 * numeric id.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class PreTagsModel extends BaseResponseModel {

    private String category;

    /**
     * Declared with the qualified name PreTagsModel.Tag, while the accessors use the short name
     * Tag. Both names refer to the same nested class.
     */
    private List<PreTagsModel.Tag> tags;

    public String getCategory() {
        return category;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * A static nested class, so a Tag can be created without an enclosing PreTagsModel. It is also
     * Serializable on its own.
     */
    public static class Tag implements Serializable {
        private String tag;

        private long tagId;

        public String getTag() {
            return tag;
        }

        public long getTagId() {
            return tagId;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }
    }
}
