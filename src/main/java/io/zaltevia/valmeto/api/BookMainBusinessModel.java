/*
 * Response model for one main-business entry: a view type, JumpModel fields or a jump URL, primary
 * and alternative image URLs and names, and a superscript label.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class BookMainBusinessModel extends BaseResponseModel {

    /**
     *  页面类型
     */
    public String view;

    /**
     *  跳转参数
     */
    public JumpModel fields;

    /**
     *  跳转链接
     */
    public String jumpUrl;

    /**
     *  图片链接
     */
    public String imgUrl;

    /**
     *  图片链接
     */
    public String imageUrlAlternative;

    /**
     * 标签
     */
    public String superscript;


    /**
     *  名字
     */
    public String name;

    /**
     *  名字
     */
    public String nameAlternative;

}
