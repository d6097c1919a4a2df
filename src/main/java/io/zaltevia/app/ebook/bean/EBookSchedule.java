/*
 * Serializable reading-progress entry for one ebook and user: a record string, a double progress,
 * a finished flag, and create and update times as longs.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;

public class EBookSchedule implements Serializable {

  public String ebookId;
  public String ebookRecord;
  public String userId;
  public double progress;

  public boolean finished;

  public long createTime;
  public long updateTime;

}
