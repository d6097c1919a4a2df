package io.zaltevia.app.abtest.base.client;

import android.content.Context;

import io.zaltevia.app.abtest.base.view.BaseABTestView;
import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.abtest.entity.EBookExperimentVO;

/**
 * The e-book experiment's observer for a first-generation BaseABTestView: the view is told to
 * refresh once the experiment has been asked for, whatever the answer.
 */
public class BaseABTestObserver extends BaseSingleTestObserver<EBookExperimentVO> {

    public BaseABTestObserver(final BaseABTestView view) {
        super(new BaseTestView<EBookExperimentVO>() {
            @Override
            public Context getContext() {
                return view.getContext();
            }

            @Override
            public void onExperimentRequestComplete(EBookExperimentVO experiment) {
                view.refreshPreView();
            }
        });
    }
}
