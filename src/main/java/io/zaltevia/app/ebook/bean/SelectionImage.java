/*
 * Pairs an image URL with a paragraph index, and sorts instances by that index.
 */
package io.zaltevia.app.ebook.bean;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * <p/>
 * Desc: 选中的位图实体
 */
public class SelectionImage extends BaseResponseModel  implements Comparable<SelectionImage> {

    public String imgUrl;

    /** 区别文字是第几段的文字*/
    public int paragraphIndex;

    public SelectionImage() {
    }

    @Override
    public int compareTo(@NonNull SelectionImage o) {
        // Orders by ascending paragraphIndex. For example, 3 compared with 5 gives -2, so
        // paragraph 3 sorts first.
        return this.paragraphIndex - o.paragraphIndex;
    }
}
