/*
 * Represents one head category tab, either native or web, with public fields and value equality.
 * equals and hashCode compare type, name and img, and add url only for web tabs, so two native
 * tabs that differ only in url count as equal. id, descript and skus take no part in equality.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.lib.basic.util.ObjectsUtils;
import io.zaltevia.lib.basic.skuhome.SkuModel;

import java.io.Serializable;
import java.util.List;

public class BookHeadCategoryModel implements Serializable {
    public static final int TYPE_NATIVE_TAB = 1;
    public static final int TYPE_WEB        = 2;

    public String img;
    public String name;
    /**
     * Defaults to TYPE_NATIVE_TAB, so the no-argument and name-only constructors build native
     * tabs.
     */
    public int type =TYPE_NATIVE_TAB;
    public String url;


    public int id;
    public String descript;

    public List<SkuModel> skus;

    public BookHeadCategoryModel() {

    }

    /**
     * The icon argument is stored in img.
     */
    public BookHeadCategoryModel(String name, int type, String icon, String url) {

        this.name = name;
        this.type = type;
        this.img  = icon;
        this.url  = url;
    }

    public BookHeadCategoryModel(String name) {
        this.name = name;
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BookHeadCategoryModel)) return false;
        BookHeadCategoryModel thatModel = (BookHeadCategoryModel)obj;
        if (thatModel.type == type) {
            if (type == TYPE_WEB) {
                return ObjectsUtils.equals(thatModel.url, url) && ObjectsUtils.equals(thatModel.name, name) &&
                        ObjectsUtils.equals(thatModel.img, img);
            } else {
                return ObjectsUtils.equals(thatModel.name, name) && ObjectsUtils.equals(thatModel.img, img);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares for each type, so equal tabs get equal
        // hashes.
        return type == TYPE_WEB ? ObjectsUtils.hash(name, type, img, url) : ObjectsUtils.hash(name, type, img);
    }
}
