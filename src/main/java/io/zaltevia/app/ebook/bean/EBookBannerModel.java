/*
 * Serializable banner entry with a jump URL, an image string and an id.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;

public class EBookBannerModel implements Serializable {

  public  String jumpUrl;
  public  String image;
  public  String id;

}
