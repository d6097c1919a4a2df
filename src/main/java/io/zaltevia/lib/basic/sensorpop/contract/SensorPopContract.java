/*
 * A presenter requests popups by plan id and current popup index, and a view receives the
 * resulting PopConfig list.
 */
package io.zaltevia.lib.basic.sensorpop.contract;

import io.zaltevia.lib.basic.sensorpop.bean.PopConfig;

import java.util.List;

public interface SensorPopContract {
    interface SensorPopPresenter {
        void onRequestGetPopup(String planId, int currentPop);
    }


    interface SensorPopView {
        void onResponseGetPopupSuccess(List<PopConfig> popEventList);
    }

}
