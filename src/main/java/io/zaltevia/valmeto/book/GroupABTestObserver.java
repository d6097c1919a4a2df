/*
 * Passes the test view and flag unchanged to the base group test observer and adds no behavior of
 * its own.
 */
package io.zaltevia.valmeto.book;

import io.zaltevia.app.abtest.base.client.BaseGroupTestObserver;
import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;

import java.util.List;

public class GroupABTestObserver extends BaseGroupTestObserver {
    public GroupABTestObserver(BaseTestView<List<ExperimentGroupVO>> baseTestView, boolean b) {
        super(baseTestView, b);
    }
}
