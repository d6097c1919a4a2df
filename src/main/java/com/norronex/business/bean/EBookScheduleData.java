/*
 * Response model wrapping a list of EBookSchedule progress records; the list is null until
 * assigned.
 */
package com.norronex.business.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

/**
 * TODO 电子书最新进度记录
 */
public class EBookScheduleData extends BaseResponseModel {

    public List<EBookSchedule> eBookScheduleList;

}
