/*
 * Selected image identified by its paragraph index and URL; its natural order sorts by paragraph
 * index.
 */
package com.norronex.business.bean;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 选中图片
 */
public class SelectionImage extends BaseResponseModel implements Comparable<SelectionImage> {

    public int paragraphIndex;
    public String imgUrl;

    @Override
    public int compareTo(@NonNull SelectionImage o) {
        // Subtraction gives the sign of the order, e.g. 3 against 7 yields -4, so the lower
        // paragraph sorts first.
        return this.paragraphIndex - o.paragraphIndex;
    }
}
