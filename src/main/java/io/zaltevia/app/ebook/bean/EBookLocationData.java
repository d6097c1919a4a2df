/*
 * Response model wrapping a list of EBookLocation reading positions.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class EBookLocationData extends BaseResponseModel{
  public List<EBookLocation> eBookLocationList;
}
