/*
 * Presenter contract: request one experiment by id, then read its parsed value.
 */
package io.zaltevia.app.abtest.base.present;

public interface BaseSingleTestPresenter<T> {

    void requestExperiment(String experimentId);

    T getExperiment();
}
