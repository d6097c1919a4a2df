/*
 * Response model with three public title strings, each null when absent.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class ShareTitlesModel extends BaseResponseModel {
    public String mainTitle;
    public String subTitle;
    public String subHeading;
}
