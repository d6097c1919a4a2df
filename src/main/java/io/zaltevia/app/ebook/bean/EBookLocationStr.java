/*
 * String-typed counterpart of EBookLocation: each of the three records is held as a string instead
 * of a nested object.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class EBookLocationStr extends BaseResponseModel {

  public String ebookId;
  public String eBookRecord;
  public String eBookRecordIos;
  public String eBookRecordAndroid;
  public String filePath;

}
