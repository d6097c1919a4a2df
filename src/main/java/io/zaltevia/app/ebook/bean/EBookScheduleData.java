/*
 * Response model wrapping a list of EBookSchedule progress entries.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class EBookScheduleData extends BaseResponseModel {
  public List<EBookSchedule> eBookScheduleList;
}
