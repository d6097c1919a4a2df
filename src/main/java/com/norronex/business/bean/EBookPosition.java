/*
 * Holds a start and an end position, each as an int array.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * TODO 电子书 开始、结束位置
 */
public class EBookPosition extends BaseResponseModel {

    public int[] startPosition;
    public int[] endPosition;

}
