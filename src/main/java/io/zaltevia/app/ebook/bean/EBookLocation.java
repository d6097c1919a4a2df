/*
 * Response model for a user's reading position in one ebook, with a file path and three record
 * shapes. EBookRecord is generic, EBookRecordIos keeps a long offset, and EBookRecordAndroid keeps
 * an int offset with a millisecond timestamp.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;

public class EBookLocation extends BaseResponseModel {

  public String userId;
  public String ebookId;
  public EBookRecord eBookRecord;
  public EBookRecordIos eBookRecordIos;
  public EBookRecordAndroid eBookRecordAndroid;
  public String filePath;



  /**
   * Every field starts at 0, so a record that is never filled points at chapter 0, paragraph 0,
   * offset 0, page 0 of 0.
   */
  public static class EBookRecord implements Serializable{
    public int chapterIndex = 0;
    public int paragraphIndex = 0;
    public int offset = 0;
    public long timestamp = 0;
    public int pageIndex = 0;
    public int pageCount = 0;
  }

  /**
   * Offset is long here but int in the other two records, so copying it into them needs a
   * narrowing cast.
   */
  public static class EBookRecordIos implements Serializable{
    public int chapterIndex = 0;
    public int paragraphIndex = 0;
    public long offset = 0;
  }

  public static class EBookRecordAndroid implements Serializable{
    /**
     * 当前章节下标
     **/
    public int chapterIndex;
    /**
     * 当前内容节下标
     **/
    public int paragraphIndex;
    /***
     * 当前内段 offset
     */
    public int offset;
    //毫秒级
    public long timestamp;
  }

}
