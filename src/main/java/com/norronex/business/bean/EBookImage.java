/*
 * Describes one illustration by its image path, the paragraph number it belongs to, and its
 * height.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书插图
 */
public class EBookImage extends BaseResponseModel {

    public String imagePath;
    public int paragraphNumber;
    public int imageHeight;

}
