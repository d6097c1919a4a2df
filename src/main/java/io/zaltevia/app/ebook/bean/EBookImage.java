/*
 * Response model locating an image by its path, an int height and the paragraph number it belongs
 * to.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class EBookImage extends BaseResponseModel {

    public String imagePath;
    public int imageHeight;
    public int paragraphNumber;


}
