/*
 * Declares requesting an experiment for a list of markers, then reading the resulting
 * EBookExperimentVO.
 */
package io.zaltevia.app.abtest.base.present;

import io.zaltevia.app.abtest.entity.EBookExperimentVO;

import java.util.List;

public interface BaseListABTestPresenter {
    void requestExperiment(List<String> markers);
    EBookExperimentVO getExperiment();
}
