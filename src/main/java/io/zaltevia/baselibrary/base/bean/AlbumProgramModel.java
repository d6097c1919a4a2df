/*
 * Carries one album program as read from a response: album and program ids, media URLs, duration,
 * size, counters, play progress and a nested list of related content entries. Getters for
 * categoryName, key and lessonTypeName turn null into an empty string, and getOtherProgramContents
 * turns null into a new empty list. Every other reference getter returns the field as stored, so
 * callers still need null checks for title, audioUrl, albumName and titleImageUrl. Only setAlbumId
 * and setReadCount return this for chaining; the other setters return nothing.
 */
package io.zaltevia.baselibrary.base.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response model for one program in an album. It is Serializable, so every field type, including
 * the list element type, must stay serializable. The fields are public: the older screens and
 * services read and set them directly.
 */
public class AlbumProgramModel extends BaseResponseModel implements Serializable {

  public long albumId;
  public String albumName;
  public String audioUrl;
  public String categoryName;

  public long duration;
  public long fragmentId;
  public boolean free;
  public long id;
  public String key;
  public String lessonTypeName;
  public int mediaFilesize;
  /**
   * May be null when the response leaves it out; read it through the getter when a non-null list
   * is needed.
   */
  public List<DetailOtherContentModel> otherProgramContents;
  // 播放百分比
  public int playPercent = 0;
  public int position;
  public long publishTime;
  public int readCount;

  public long videoFragmentId;

  public String title;
  public String titleImageUrl;
  public boolean trial;

  public long getAlbumId() {
    return this.albumId;
  }

  public String getAlbumName() {
    return this.albumName;
  }

  public String getAudioUrl() {
    return this.audioUrl;
  }

  public String getCategoryName() {
    // Reads the field once into a local and returns "" for null, so callers can concatenate or
    // compare without a null check.
    String categoryName = this.categoryName;
    return categoryName == null ? "" : categoryName;
  }

  public long getDuration() {
    return this.duration;
  }

  public long getFragmentId() {
    return this.fragmentId;
  }

  public long getId() {
    return this.id;
  }

  public String getKey() {
    String key = this.key;
    return key == null ? "" : key;
  }

  public String getLessonTypeName() {
    String lessonTypeName = this.lessonTypeName;
    return lessonTypeName == null ? "" : lessonTypeName;
  }

  public int getMediaFilesize() {
    return this.mediaFilesize;
  }

  public List<DetailOtherContentModel> getOtherProgramContents() {
    // When the field is null, each call returns a different new ArrayList that is never stored, so
    // items added to it are lost; call setOtherProgramContents to attach a list.
    List<DetailOtherContentModel> otherProgramContents = this.otherProgramContents;
    return otherProgramContents == null ? new ArrayList<>() : otherProgramContents;
  }

  public int getPlayPercent() {
    return this.playPercent;
  }

  public int getPosition() {
    return this.position;
  }

  public long getPublishTime() {
    return this.publishTime;
  }

  public int getReadCount() {
    return this.readCount;
  }

  public String getTitle() {
    return this.title;
  }

  public String getTitleImageUrl() {
    return this.titleImageUrl;
  }

  public long getVideoFragmentId() {
    return this.videoFragmentId;
  }

  public boolean isFree() {
    return this.free;
  }

  public boolean isTrial() {
    return this.trial;
  }

  /**
   * Returns this so calls can be chained; for example, new
   * AlbumProgramModel().setAlbumId(7).setReadCount(3) leaves albumId at 7 and readCount at 3.
   */
  public AlbumProgramModel setAlbumId(long albumId) {
    this.albumId = albumId;
    return this;
  }

  public void setAlbumName(String albumName) {
    this.albumName = albumName;
  }

  public void setAudioUrl(String audioUrl) {
    this.audioUrl = audioUrl;
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setFragmentId(long fragmentId) {
    this.fragmentId = fragmentId;
  }

  public void setFree(boolean free) {
    this.free = free;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setLessonTypeName(String lessonTypeName) {
    this.lessonTypeName = lessonTypeName;
  }

  public void setMediaFilesize(int mediaFilesize) {
    this.mediaFilesize = mediaFilesize;
  }

  public void setOtherProgramContents(List<DetailOtherContentModel> otherProgramContents) {
    this.otherProgramContents = otherProgramContents;
  }

  public void setPlayPercent(int playPercent) {
    this.playPercent = playPercent;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setPublishTime(long publishTime) {
    this.publishTime = publishTime;
  }

  /**
   * Returns this like setAlbumId, so it can end a chain that builds a model inline.
   */
  public AlbumProgramModel setReadCount(int readCount) {
    this.readCount = readCount;
    return this;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTitleImageUrl(String titleImageUrl) {
    this.titleImageUrl = titleImageUrl;
  }

  public void setTrial(boolean trial) {
    this.trial = trial;
  }

  public void setVideoFragmentId(long videoFragmentId) {
    this.videoFragmentId = videoFragmentId;
  }

  /**
   * Builds a one-line debug string that lists the fields in a fixed order, with string fields in
   * single quotes; a null string or list prints as the word null because StringBuilder.append
   * writes that for null references.
   */
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("AlbumProgramModel{videoFragmentId=");
    stringBuilder.append(this.videoFragmentId);
    stringBuilder.append(", id=");
    stringBuilder.append(this.id);
    stringBuilder.append(", title='");
    stringBuilder.append(this.title);
    stringBuilder.append('\'');
    stringBuilder.append(", duration=");
    stringBuilder.append(this.duration);
    stringBuilder.append(", audioUrl='");
    stringBuilder.append(this.audioUrl);
    stringBuilder.append('\'');
    stringBuilder.append(", trial=");
    stringBuilder.append(this.trial);
    stringBuilder.append(", free=");
    stringBuilder.append(this.free);
    stringBuilder.append(", fragmentId=");
    stringBuilder.append(this.fragmentId);
    stringBuilder.append(", titleImageUrl='");
    stringBuilder.append(this.titleImageUrl);
    stringBuilder.append('\'');
    stringBuilder.append(", mediaFilesize=");
    stringBuilder.append(this.mediaFilesize);
    stringBuilder.append(", publishTime=");
    stringBuilder.append(this.publishTime);
    stringBuilder.append(", readCount=");
    stringBuilder.append(this.readCount);
    stringBuilder.append(", albumId=");
    stringBuilder.append(this.albumId);
    stringBuilder.append(", otherProgramContents=");
    // The list is rendered through its own toString, so each element shows the default
    // Object.toString output of DetailOtherContentModel.
    stringBuilder.append(this.otherProgramContents);
    // The playPercent value appears under the label playCount, so search logs for that label to
    // find play progress.
    stringBuilder.append(", playCount=");
    stringBuilder.append(this.playPercent);
    stringBuilder.append(", key='");
    stringBuilder.append(this.key);
    stringBuilder.append('\'');
    stringBuilder.append(", position=");
    stringBuilder.append(this.position);
    stringBuilder.append(", categoryName='");
    stringBuilder.append(this.categoryName);
    stringBuilder.append('\'');
    stringBuilder.append(", lessonTypeName='");
    stringBuilder.append(this.lessonTypeName);
    stringBuilder.append('\'');
    stringBuilder.append(", albumName='");
    stringBuilder.append(this.albumName);
    stringBuilder.append('\'');
    stringBuilder.append('}');
    return stringBuilder.toString();
  }
}
