/*
 * Response model wrapping a list of EBookLocation reading records; the list is null until
 * assigned.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * TODO 电子书最新阅读记录
 */
public class EBookLocationData extends BaseResponseModel {

    public List<EBookLocation> eBookLocationList;

}
