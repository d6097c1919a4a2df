/*
 * Adds nothing to BaseGroupTestObserver: the constructor passes on, unchanged, a view that
 * receives experiment groups, together with the trace flag.
 */
package io.zaltevia.app.feifan.abtest;

import io.zaltevia.app.abtest.base.client.BaseGroupTestObserver;
import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;

import java.util.List;

public class FfGroupABTestObserver extends BaseGroupTestObserver {
    public FfGroupABTestObserver(BaseTestView<List<ExperimentGroupVO>> baseTestView, boolean trace) {
        super(baseTestView, trace);
    }
}
