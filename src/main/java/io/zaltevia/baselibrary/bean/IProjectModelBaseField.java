package io.zaltevia.baselibrary.bean;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public interface IProjectModelBaseField {

  String getDisplayCover();

  String getFinalMediaUrl();

  String getOneClassifyName();

  String getParentClassifyName();

  String getPlayerCover();

  String getPlayerMediaName();

  ProjectResourceIdModel getPrIdModel();

  int getProjectType();

  String getTwoClassifyName();

  /**
   * Implementations shown build this as project type followed by unit id. For example, type 1 and
   * unit "42" give "142".
   */
  String getUniqueId();

  String getUnitId();

  boolean hasDownloadPermission();

  boolean hasListenPermission();
}
