/*
 * Observer for a home page group experiment that passes its test view and initial boolean result
 * straight to the group-test base class and adds no behaviour of its own.
 */
package io.zaltevia.valmeto.book;

import io.zaltevia.app.abtest.base.client.BaseGroupTestObserver;
import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;

import java.util.List;

public class HomePageABTestObserver extends BaseGroupTestObserver {
    public HomePageABTestObserver(BaseTestView<List<ExperimentGroupVO>> testView, boolean result) {
        super(testView, result);
    }
}
