/*
 * Pairs a view callback with a presenter request: the presenter fetches popup configs for a
 * hitWorld and userId, and hands the resulting list to the view.
 */
package io.zaltevia.valmeto.sensorpop.contract;

import io.zaltevia.valmeto.sensorpop.bean.PopConfig;

import java.util.List;

public interface SensorPopContract {

    /**
     * @Describe 事件列表页面展示View层
     */
    interface SensorPopView {
        void onResponseGetPopupSuccess(List<PopConfig> result);
    }

    /**
     * @interface SensorPopPresenter
     * @Describe 事件列表页面数据列表获取
     */
    interface SensorPopPresenter {
        void onRequestGetPopup(String hitWorld, int userId);
    }
}
