/*
 * Declares requesting an experiment by one marker string, then reading its EBookExperimentVO.
 */
package io.zaltevia.app.abtest.base.present;

import io.zaltevia.app.abtest.entity.EBookExperimentVO;

public interface BaseABTestPresenter {
    void requestExperiment(String markers);
    EBookExperimentVO getExperiment();
}
