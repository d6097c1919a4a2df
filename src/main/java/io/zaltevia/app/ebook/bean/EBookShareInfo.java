/*
 * Response model with the URL, title, subtitle and image used to share an ebook.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class EBookShareInfo extends BaseResponseModel {

  public String shareUrl;

  public String shareTitle;
  public String shareSubtitle;

  public String shareImage;


}
