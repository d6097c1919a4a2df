/*
 * Pairs a view callback, which receives a loaded list of focus models or the failure, with a
 * presenter that requests a list by type and position.
 */
package io.zaltevia.valmeto.homepage;

import io.zaltevia.lib.basic.model.FocusListModel;

import java.util.List;

public class InfoListContract {


  /**
   * MVP的View层
   */
  public interface InfoListView {

    void onResponseInfoList(List<FocusListModel> infoListModels);

    void onFailInfoList(Throwable e);

  }

  /**
   * Present层
   */
  public interface InfoListPresenter {

    void onRequestInfoList(long infoType, long position);

  }


}
