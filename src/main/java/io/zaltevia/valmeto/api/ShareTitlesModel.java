/*
 * Response with main title, sub heading and subtitle as public strings.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class ShareTitlesModel extends BaseResponseModel {
  public String mainTitle;
  public String subHeading;
  public String subTitle;
}
