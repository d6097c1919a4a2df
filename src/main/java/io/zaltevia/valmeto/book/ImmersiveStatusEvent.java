/*
 * Serializable event carrying scroll state: whether the header image was passed, a text color
 * type, current position and sliding flag.
 */
package io.zaltevia.valmeto.book;

import java.io.Serializable;

public class ImmersiveStatusEvent implements Serializable {
    /**
     * Allowed values for colorType.
     */
    public static final int COLOR_TYPE_FIRST = 0;
    public static final int COLOR_TYPE_SECOND = 1;
    public static final int COLOR_TYPE_THIRD = 2;
    public boolean isOverDistance;                              //是不是滑过了头图
    public int colorType;                                       //字体颜色类型
    public int currentItem;                                       //当前的位置
    public boolean isSliding;                                     //是否正在滑动
}
