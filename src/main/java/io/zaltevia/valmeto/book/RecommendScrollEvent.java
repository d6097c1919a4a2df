/*
 * Serializable event with whether the header image was scrolled past and the text color type.
 */
package io.zaltevia.valmeto.book;

import java.io.Serializable;

public class RecommendScrollEvent implements Serializable {
    public boolean isOverDistance;                              //是不是滑过了头图
    public int colorType;                                       //字体颜色类型
}
