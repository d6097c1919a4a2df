/*
 * Holds tid and the new integer styleType for an underline.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 更换划线条颜色
 */
public class UpdateDrawLine extends BaseResponseModel {

    public int styleType;
    public int tid;

}
