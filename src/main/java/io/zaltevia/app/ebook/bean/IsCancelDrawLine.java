/*
 * Bundles the start and end text positions of an underline with its style number. The class is
 * Serializable, but its ZLTextFixedPosition fields serialize only if that type is Serializable
 * too.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;

/**
 *
 * <p>
 * Desc: 电子书画线操作
 */
public class IsCancelDrawLine implements Serializable {
    //划线的开始位置
    public ZLTextFixedPosition mStartIndex;
    //划线的结束位置
    public ZLTextFixedPosition mEndIndex;
    //划线样式
    public int mStyleType;

    /**
     * Stores the given position references directly, with no copy, so later changes to those
     * objects show here.
     */
    public IsCancelDrawLine(ZLTextFixedPosition startIndex,
                            ZLTextFixedPosition endIndex,
                            int styleType) {
        this.mStartIndex = startIndex;
        this.mEndIndex = endIndex;
        this.mStyleType = styleType;
    }
}
