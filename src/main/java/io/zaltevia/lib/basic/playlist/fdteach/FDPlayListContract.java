/*
 * Declares empty view and presenter contracts for the book playlist, built on BaseView and
 * RxPresenter.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import io.zaltevia.lib.basic.base.presenter.RxPresenter;
import io.zaltevia.lib.basic.base.view.BaseView;

public interface FDPlayListContract {
    interface IView extends BaseView {

    }

    interface IPresenter extends RxPresenter<IView> {
    }
}
