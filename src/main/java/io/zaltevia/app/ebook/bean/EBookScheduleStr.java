/*
 * Response model holding only an ebook id and its record string.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class EBookScheduleStr extends BaseResponseModel{
  public String ebookId;
  public String ebookRecord;
}
