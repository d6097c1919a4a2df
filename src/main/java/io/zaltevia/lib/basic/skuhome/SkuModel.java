/*
 * Serializable SKU category entry from the server, with constants for its type codes and show/hide
 * codes, ordered by its sort field.
 */
package io.zaltevia.lib.basic.skuhome;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class SkuModel implements Serializable, Comparable<SkuModel> {
    /**
     * 通过服务器返回数据，sort升序排序
     */
    public int sort;
    /**
     * 书籍
     */
    public static final int BOOK_TYPE = 1;
    /**
     * 课程
     */
    public static final int COURSE_TYPE = 2;
    /**
     * 电子书
     */
    public static final int EBOOK_TYPE = 4;
    /**
     * 听书FM
     */
    public static final int FEIFAN_TYPE = 3;
    /**
     * 训练营
     */
    public static final int TRAINING_CAMP_TYPE=5;

    /**
     * sku分类id 1-书籍(bookIds) 2-课程(albumIds) 3-听书FM(feifanIds)
     */
    public int skuType;
    /**
     * sku分类名称
     */
    public String skuTypeName;
    /**
     * sku子分类ids
     */
    public int[] cateIds;
    /**
     * sku是否展示标识 1 展示；0 隐藏
     */
    public int showFlag;

    public static final int SHOW_SKU = 1;
    public static final int HIDE_SKU = 0;

    @Override
    public int compareTo(@NonNull SkuModel o) {
        // Sorts ascending by sort using subtraction. For example, sort 2 against sort 5 gives -3,
        // so Collections.sort puts the first entry earlier.
        return this.sort - o.sort;
    }

}
