package io.zaltevia.baselibrary.bean;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public interface IProjectModelBaseField {

  default String getDisplayCover() {
    return null;
  }

  default String getFinalMediaUrl() {
    return null;
  }

  default String getOneClassifyName() {
    return null;
  }

  default String getParentClassifyName() {
    return null;
  }

  default String getPlayerCover() {
    return null;
  }

  String getPlayerMediaName();

  ProjectResourceIdModel getPrIdModel();

  int getProjectType();

  default String getTwoClassifyName() {
    return null;
  }

  /**
   * Implementations shown build this as project type followed by unit id. For example, type 1 and
   * unit "42" give "142".
   */
  /**
   * The project type followed by the unit id, e.g. "2" + "1234".
   */
  default String getUniqueId() {
    return getProjectType() + getUnitId();
  }

  String getUnitId();

  /**
   * Grants nothing by itself: a model that knows the user's rights answers for them.
   */
  default boolean hasDownloadPermission() {
    return false;
  }

  default boolean hasListenPermission() {
    return false;
  }
}
