/*
 * Response model holding a list of image strings and a boxed Long id, which can be null.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class DrawLineContent extends BaseResponseModel {
    public List<String> imageList;
    public Long id;
}
