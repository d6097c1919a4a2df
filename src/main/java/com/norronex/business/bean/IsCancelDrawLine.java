/*
 * Serializable event holding a start and an end ZLTextFixedPosition plus an integer style type.
 * The constructor stores the given position objects as they are, without copying them, so later
 * changes to those objects show through here.
 */
package com.norronex.business.bean;

import java.io.Serializable;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;

/**
 * TODO 是否取消划线
 */
public class IsCancelDrawLine implements Serializable {

    public ZLTextFixedPosition mStartIndex;
    public ZLTextFixedPosition mEndIndex;
    public int mStyleType;

    public IsCancelDrawLine(ZLTextFixedPosition mStartIndex, ZLTextFixedPosition mEndIndex, int mStyleType) {
        this.mStartIndex = mStartIndex;
        this.mEndIndex = mEndIndex;
        this.mStyleType = mStyleType;
    }
}
