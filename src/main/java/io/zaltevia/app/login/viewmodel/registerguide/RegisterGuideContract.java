/*
 * Declares the view and presenter roles of the register guide screen.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import android.content.Context;

import io.zaltevia.app.login.interfaces.BaseLoginView;
import io.zaltevia.lib.basic.base.presenter.RxPresenter;

public interface RegisterGuideContract {
    /**
     * Adds nothing to BaseLoginView.
     */
    interface View extends BaseLoginView {

    }

    /**
     * Adds one call to the RxPresenter base, taking a Context.
     */
    interface Presenter extends RxPresenter<View> {
        void getAllPopupConfigs(Context context);
    }
}
