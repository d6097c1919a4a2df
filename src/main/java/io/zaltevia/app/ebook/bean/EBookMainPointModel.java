/*
 * Pairs a module name, moudleName, with an int count, moudleCount.
 */
package io.zaltevia.app.ebook.bean;

public class EBookMainPointModel {

  public String moudleName;
  public int moudleCount;

}
