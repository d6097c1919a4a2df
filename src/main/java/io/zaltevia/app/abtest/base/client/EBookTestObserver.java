/*
 * Fixes T to EBookExperimentVO so the inherited onNext parses experiment parameters into that
 * class.
 */
package io.zaltevia.app.abtest.base.client;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.abtest.entity.EBookExperimentVO;

public class EBookTestObserver extends BaseSingleTestObserver<EBookExperimentVO> {

    public EBookTestObserver(BaseTestView<EBookExperimentVO> mView) {
        super(mView);
    }
}
