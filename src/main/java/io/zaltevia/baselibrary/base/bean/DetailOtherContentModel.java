/*
 * Serializable pair of a fragment id and an int type, held in AlbumProgramModel's
 * otherProgramContents list; both are 0 until set.
 */
package io.zaltevia.baselibrary.base.bean;

import java.io.Serializable;

public class DetailOtherContentModel implements Serializable {

  private long fragmentId;
  private int type;

  public DetailOtherContentModel() {
  }

  public long getFragmentId() {
    return this.fragmentId;
  }

  public int getType() {
    return this.type;
  }

  public void setFragmentId(long fragmentId) {
    this.fragmentId = fragmentId;
  }

  public void setType(int type) {
    this.type = type;
  }
}
