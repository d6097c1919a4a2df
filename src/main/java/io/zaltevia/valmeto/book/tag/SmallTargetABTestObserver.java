/*
 * A single-experiment A/B test observer typed to SmallTargetABTestModel that reports to the given
 * view; all behaviour comes from the base class.
 */
package io.zaltevia.valmeto.book.tag;

import io.zaltevia.app.abtest.base.client.BaseSingleTestObserver;
import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.valmeto.api.SmallTargetABTestModel;

public class SmallTargetABTestObserver extends BaseSingleTestObserver<SmallTargetABTestModel> {

    public SmallTargetABTestObserver(BaseTestView<SmallTargetABTestModel> v) {
        super(v,false);
    }

}
