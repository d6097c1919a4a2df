package io.zaltevia.baselibrary.bean.common;

import io.zaltevia.baselibrary.bean.IProjectModelBaseField;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * Base for detail responses. Subclasses supply ids, names and covers, and the unique-id and
 * permission logic comes from the defaults of IProjectModelBaseField.
 */
public abstract class DetailBaseModel extends BaseResponseModel implements IProjectModelBaseField {

  private long duration;
  private String finalMediaUrl;
  private long trialDuration;

  public abstract String getDisplayCover();

  public long getDuration() {
    return this.duration;
  }

  /**
   * Returns "" instead of null.
   */
  public String getFinalMediaUrl() {
    String finalMediaUrl = this.finalMediaUrl;
    return finalMediaUrl == null ? "" : finalMediaUrl;
  }

  public abstract String getOneClassifyName();

  public abstract String getParentClassifyName();

  public abstract String getPlayerCover();

  public abstract String getPlayerMediaName();

  public abstract ProjectResourceIdModel getPrIdModel();

  public abstract int getProjectType();

  public abstract String getTwoClassifyName();

  public abstract String getUnitId();

  // Default implementations shared by IProjectModelBaseField models
  public String getUniqueId() {
    // The default reads the subclass overrides of the abstract getters.
    return IProjectModelBaseField.super.getUniqueId();
  }

  public boolean hasDownloadPermission() {
    return IProjectModelBaseField.super.hasDownloadPermission();
  }

  public boolean hasListenPermission() {
    return IProjectModelBaseField.super.hasListenPermission();
  }

  /**
   * Stored as given. Nothing here checks it against duration.
   */
  public long getTrialDuration() {
    return this.trialDuration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setFinalMediaUrl(String finalMediaUrl) {
    this.finalMediaUrl = finalMediaUrl;
  }

  public void setTrialDuration(long trialDuration) {
    this.trialDuration = trialDuration;
  }
}
