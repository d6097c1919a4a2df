/*
 * Subscribes to a query for several experiments and keeps the returned ExperimentGroupVO list as
 * both the raw value and the experiment, with no parsing step. The loading dialog and completion
 * callback come from BaseTestObserver.
 */
package io.zaltevia.app.abtest.base.client;

import android.app.Dialog;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.abtest.manager.ExperimentManager;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;

import java.util.List;

public class BaseGroupTestObserver extends BaseTestObserver<List<ExperimentGroupVO>, List<ExperimentGroupVO>> {

    public BaseGroupTestObserver(BaseTestView<List<ExperimentGroupVO>> mView) {
        super(mView);
    }

    public BaseGroupTestObserver(BaseTestView<List<ExperimentGroupVO>> mView, Dialog mDialog) {
        super(mView, mDialog);
    }

    public BaseGroupTestObserver(BaseTestView<List<ExperimentGroupVO>> mView, boolean showDialog) {
        super(mView, showDialog);
    }

    /**
     * Checks the raw list stored by the base onNext rather than the experiment field; after onNext
     * both hold the same list.
     */
    @Override
    public boolean requireExperiment() {
        return getOriginalExperiment() != null;
    }

    @Override
    public List<ExperimentGroupVO> getExperiment() {
        return getOriginalExperiment();
    }

    @Override
    public void onNext( List<ExperimentGroupVO> integerExperimentGroupVOMap) {
        super.onNext(integerExperimentGroupVOMap);
        setExperiment(integerExperimentGroupVOMap);
    }

    public void requestExperiments(List<String> experimentIds) {
        // Without a view there is no Context to query with, so nothing is subscribed and no dialog
        // or completion callback follows.
        if (mView == null) {
            return;
        }
        ExperimentManager.getInstance().queryExperiments(mView.getContext(), experimentIds)
                .subscribe(this);
    }
}
