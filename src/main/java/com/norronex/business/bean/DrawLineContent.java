/*
 * Response model carrying a Long id and the list of image strings tied to it.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * TODO 获取划线全部内容
 */
public class DrawLineContent extends BaseResponseModel {
    public Long id;
    public List<String> imageList;
}
