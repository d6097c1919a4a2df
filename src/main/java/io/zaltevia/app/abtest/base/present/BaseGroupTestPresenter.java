/*
 * Contract for presenters that request several experiments by id and expose the returned groups.
 */
package io.zaltevia.app.abtest.base.present;

import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;

import java.util.List;

public interface BaseGroupTestPresenter {

    void requestExperiment(List<String> experimentIds);

    List<ExperimentGroupVO> getExperiments();
}
