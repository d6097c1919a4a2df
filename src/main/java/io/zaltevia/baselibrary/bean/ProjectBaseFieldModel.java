/*
 * Base for models that build a unique id by joining the int project type and the unit id from
 * subclass getters; for example, 1 and "1234" give "11234".
 */
package io.zaltevia.baselibrary.bean;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public abstract class ProjectBaseFieldModel {
  private ProjectResourceIdModel prIdModel;
  private int projectType;
  private String uniqueId;
  private String unitId;

  public abstract int getProjectType();

  public abstract String getUnitId();

  public String getUniqueId() {
    return getProjectType() + getUnitId();
  }

  public abstract ProjectResourceIdModel getPrIdModel();

  /**
   * Stores that joined string in uniqueId; getUniqueId recomputes it rather than reading the
   * field.
   */
  public void setBaseFieldValue(){
    setUniqueId(getProjectType() + getUnitId());
  }
  public void setUniqueId(String uniqueId) {
    this.uniqueId = uniqueId;
  }
}
