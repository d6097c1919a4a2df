/*
 * Entry in a book category header, typed as TYPE_NATIVE_TAB (the default) or TYPE_WEB. equals and
 * hashCode depend on the type: web entries compare url, name and img, others only name and img. id
 * and descript never affect equality.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.valmeto.utils.ObjectsUtils;

public class BookHeadCategoryModel {

    public static final int TYPE_WEB = 2;

    public static final int TYPE_NATIVE_TAB = 1;

    /**
     * Leaves type at TYPE_NATIVE_TAB and img and url null.
     */
    public BookHeadCategoryModel(String name) {
        this.name = name;
    }

    public BookHeadCategoryModel(String name, int type, String img, String url) {
        this.name = name;
        this.type = type;
        this.img = img;
        this.url = url;
    }

    public int id;

    /**
     * type区分类别
     */
    public int type = TYPE_NATIVE_TAB;

    public String name;

    public String descript;

    public String img;
    /**
     * webUrl
     */
    public String url;


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BookHeadCategoryModel)) {
            return false;
        }
        BookHeadCategoryModel model = (BookHeadCategoryModel) obj;
        // Entries of different types never match, even a native tab and a web entry with the same
        // name and image.
        if (model.type != type) {
            return false;
        } else if (type == TYPE_WEB) {
            return ObjectsUtils.equals(model.url, url)
                    && ObjectsUtils.equals(model.name, name)
                    && ObjectsUtils.equals(model.img, img);
        } else {
            return ObjectsUtils.equals(model.name, name) && ObjectsUtils.equals(model.img, img);
        }
    }

    @Override
    public int hashCode() {
        // Hashes type plus the fields equals compares for that type, so equal objects get equal
        // hashes.
        return type == TYPE_WEB ? ObjectsUtils.hash(name, type, img, url) : ObjectsUtils.hash(name, type, img);
    }
}
